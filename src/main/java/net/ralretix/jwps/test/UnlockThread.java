/*
 * Standalone program that reads an unlock password from a properties file, by default a relative
 * path or else the first argument, and starts a thread that calls JWPUtil.unlockSystem with it.
 * The thread waits five seconds before each try and retries after any exception, ending after the
 * first call that returns normally.
 */
package net.ralretix.jwps.test;

import net.ralretix.jwps.JWPUtil;
import net.ralretix.tools.XProperties;

class UnlockThread extends Thread
{
    String _pwd;
    static String _propFile = "..\\java\\jwp-test.properties";
    static XProperties _xp;
    
    protected UnlockThread(String password) { _pwd = password; }
    
    void say(String x) { System.out.println(x); }
    
    public void run()
    {
        say("starting...");
        while (true) {
            say("waiting 5 seconds");
            try {
                Thread.sleep(5000);
                say("trying to unlock desktop");
                JWPUtil.unlockSystem(_pwd); }
            catch (Exception x) {
                x.printStackTrace();
                continue; }
            say("done, returning");
            return; }
    }
    
    public static void main(String[] args)
    {
        if (args.length != 0)
            _propFile = args[0];
        try {
            UnlockThread ut = new UnlockThread(getXP().getString(JWPRootTest.TEST_UNLOCK_PASSWORD_KEY));
            // The UnlockThread is wrapped in a new Thread, which calls its run method on start.
            new Thread(ut).start(); }
        catch (Exception x) {
            x.printStackTrace(); }
    }
    
    protected static XProperties getXP()
        throws Exception
    {
        if (_xp == null)
            _xp = new XProperties(_propFile);
        return _xp;
    }
}
