package net.ralretix.tools;

import java.util.Timer;
import java.util.TimerTask;

public class ProgramTimer
{
    /**
     * RunExe
     * Runs a program in runtime via a timer.
     */
    public static class RunExe extends TimerTask
    {
        String _exeName;
        private final ProgramTimer owner;

        public RunExe(ProgramTimer owner, String exeName)
        {
            this.owner = owner;
            _exeName = exeName;


        }
        public void run()
        {
            try
            {
                Runtime.getRuntime().exec(_exeName);
            }catch(Exception x)
            {
                x.printStackTrace();
            }
            // The timer of main ends with its one task, so the JVM can exit.
            if (owner._timer != null)
                owner._timer.cancel();
        }
    }

    Timer _timer;

    /**
     * takes 2 args
     * 1 - delay_sec
     * 2 - your program with args.
     * if there is more than one arg then you need to quote the 2 args:
     *          "c:\progra~1\myprg.exe arg1"
     * otherwise you can leave the quotes off.
     *
     * @param args 1 - number of seconds to delay
     * 2 - program with args
     */
    public static void main(String [] args)
    {
        try
        {
            ProgramTimer pt = new ProgramTimer();
            long time = 1000*Integer.parseInt(args[0]);
            Timer timer = pt._timer = new Timer();
            RunExe task = pt.getRunExe(args[1]);
            timer.schedule(task, time);
        }catch(Exception x)
        {x.printStackTrace();}

    }

    public RunExe getRunExe(final String x)
    {
        return new RunExe(this, x);
    }

}
