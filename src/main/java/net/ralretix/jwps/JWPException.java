/*
 * Checked exception the JWP classes throw on failure, optionally wrapping the causing exception.
 */
package net.ralretix.jwps;

public class JWPException extends Exception
{
   public JWPException()
   {
      super();
   }

   public JWPException(String msg, Throwable cause)
   {
      super(msg, cause);
   }

   public JWPException(String msg)
   {
      super(msg);
   }
}
