/*
 * An immutable pair of a module number and a resource number, both set only by the constructor.
 */
package net.ralretix.jwps.data;

public class ModuleResource 
{
  int _module = 0;
  int _resource = 0;
  public ModuleResource (int module, int resource)
  {
    _module = module; _resource = resource;
  }
  public int getModule() { return _module; }
  public int getResource() { return _resource; }
}
