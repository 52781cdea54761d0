package net.ralretix.tools.cli;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Hashtable;
import java.util.Vector;

/**
 * This class is intended to provide an abstract base for CLIs.
 * Subclasses implement printBanner and printHelp
 * and pass the constructor another object
 * that implements CLICommandInterface.
 * The public non-static methods of the CCI Object that can be invoked
 * are listed when an unknown command is typed.
 *
 */
public abstract class CLIMetaObject {

    protected boolean isDone = false;
    private CLICommandInterface CCI;
    CommandLineTokenizer CLT = new CommandLineTokenizer();
    Class CCIClass = null;

    String[] CCINameList = null;

    private boolean debug = true;

    Hashtable cmdMap = new Hashtable();

    /**
     * Reads and runs commands.
     * This doesn't return until it finds quit/exit or the end of the input.
     */
    private void commandLineReader() throws Exception {

        BufferedReader br = new BufferedReader(new InputStreamReader(System.in));

        printBanner();

        while (!isDone) {
            try {
                System.out.print(CCI.getPrompt());
                String cmdLine = br.readLine();
                if (cmdLine == null || parseCommandLine(cmdLine))
                    break;
            } catch (IOException ioe) {
                if (debug)
                    ioe.printStackTrace();
                System.out.println("Internal error reading line:\n" + ioe.getMessage());
            }
        }

    }

    /**
     * This should list all the commands that can be invoked
     * by this metaobject: the public non-static methods of the
     * CCI Object that are not also methods of Object, except getPrompt.
     *
     * @todo double check the implementation.
     */
    protected String[] getCCINameList() {

        if (CCINameList == null) {

            Method[] objectM = Object.class.getMethods();
            Method[] CCIM = CCIClass.getMethods();
            String[] tempNames = new String[CCIM.length];
            int nameCounter = 0;

            // O(N^2)
            for (int i0 = 0; i0 < CCIM.length; i0++) {
                int cciMods = CCIM[i0].getModifiers();
                boolean accept = true;

                for (int i1 = 0; i1 < objectM.length; i1++) {
                    int objMods = objectM[i1].getModifiers();

                    if (!Modifier.isPublic(cciMods) || Modifier.isStatic(cciMods) || !Modifier.isPublic(objMods)
                            || Modifier.isStatic(objMods) || CCIM[i0].getName().equals(objectM[i1].getName())) {
                        accept = false;
                        break;
                    }
                }

                if (accept && !CCIM[i0].getName().equals("getPrompt")) {
                    tempNames[nameCounter++] = CCIM[i0].getName();
                }
            }

            CCINameList = new String[nameCounter];
            System.arraycopy(tempNames, 0, CCINameList, 0, nameCounter);

        }
        return CCINameList;
    }

    /**
     * Invokes the named method of the CCI Object using reflection.
     */
    void invokeMethod(String name, CLIArgVector cliAV)
        throws
                NoSuchMethodException, InvocationTargetException,
                IllegalAccessException
    {
        Class[] parameterTypes = new Class[1];
        parameterTypes[0] = CLIArgVector.class;
        Method method = CCIClass.getMethod(name, parameterTypes);
        Object[] arguments = new Object[1];
        arguments[0] = cliAV;
        method.invoke(CCI,arguments);
    }

    protected void listCLIMethods() {

        System.out.println("Here are the commands available:");
        String[] tempCCIN = getCCINameList();
        for (int i = 0; i < tempCCIN.length; i++) {
            System.out.println(tempCCIN[i]);
        }
        System.out.println("To get more information on a command type\n");
        System.out.println("command --help");

    }

    /**
     * Default constructor is disabled.
     */
    public CLIMetaObject(CLICommandInterface cci)
    {
        mapCommands();
        CCI = cci;
        CCIClass = CCI.getClass();
    }

    /**
     * Maps command aliases to method names.
     */
    public void mapCommands()
    {
        cmdMap.put("edit", "editsli");
        cmdMap.put("create", "createobject");
    }

    /**
     * cliAV needs a vector of args...
     * but it may also have a separate arg that needs to be parsed,
     * this is done in the cliav constructor.
     *
     * @param cmdLine
     * @return true if the command was quit/exit.
     */
    private boolean parseCommandLine(String cmdLine)
    {
        try {
            Vector cmdV = CLT.tokenize(cmdLine);
            if (cmdV.size() <= 0)
                return false;
            String cmdS = ((String) cmdV.elementAt(0)).toLowerCase();
            if (cmdS.equals("exit") || cmdS.equals("quit")) {
                quit(null);
                return true;
            }
            else if (cmdS.equals("help"))
            {
                printHelp();
                return false;
            }
            CLIArgVector cliAV = new CLIArgVector(cmdV, 1, cmdV.size());

            try {
                if (cmdMap.get(cmdS)!=null)
                {
                    invokeMethod((String)cmdMap.get(cmdS), cliAV);
                    return false;
                }
                else
                {
                    invokeMethod(cmdS, cliAV);
                    return false;
                }
            } catch (InvocationTargetException itx) {
                System.out.println("The command failed: " + itx.getCause());
                return false;
            } catch (Exception nsmx) {
                System.out.println("Command not found. Try typing help or exit.");
                System.out.println(" Message:" + nsmx.getMessage());
                listCLIMethods();
                return false;
            }

        }catch(MalformedCommandException mcx)
        {
            System.out.println("  >>Couldn't parse the command");
            return false;
        }
    }

    public abstract void printBanner();
    public abstract void printHelp();

    public void quit(CLIArgVector cliAV)
    {
        shutdown();
    }

    /**
     * Cleanly shutdown.
     */
    protected void shutdown()
    {
        System.out.println("exiting ...");
    }

    public void start()
    {
        try {
            commandLineReader();
        } catch (Exception e) {
            if (debug)
                e.printStackTrace();
            System.out.println("An internal error occurred. Could not start the program.");
        }
    }

    public static void main(String[] args) {
    }
}
