package net.ralretix.jwps.data;

/** Concrete class for holding string data. This is a wrapper class for a string.
  * A method is provided to get the underlying string. */
public class StringData implements DataInterface {

   /**
    * No null check here: a null value is stored as is and getData returns it unchanged.
    */
   String _data;

   /** Construct a string data object by providing a Java String type. */
   public StringData(String value)  {_data = value;}
   /** Obtain the underlying Java String value for the object. */
   public String getData() {return _data;}

}
