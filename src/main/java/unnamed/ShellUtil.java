/*
 * Runs shell commands by starting sh, or su when isRoot is set. Each command is written as a line
 * to the shell's stdin, followed by exit; then stdout and stderr are read and the exit code is
 * awaited. Every public entry point passes its commands to runCommandArrayWithOutput, turning a
 * List into an array and a single command into a one-element array. That method returns a
 * CommandResult with the exit code and, when output was requested, the collected text.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.util.List;

public class ShellUtil {

    private ShellUtil() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * result holds the process exit code, or -1 when there were no commands or the run threw
     * before waitFor returned. output and errorMsg are null unless output was requested and the
     * run got as far as creating the builders.
     */
    public static class CommandResult {

        public int result;
        public String output;
        public String errorMsg;

        public CommandResult(int result, String output, String errorMsg) {
            this.result = result;
            this.output = output;
            this.errorMsg = errorMsg;
        }


    }


    /**
     * Runs one command and collects its output.
     */
    public static CommandResult runCommand(String sCmdString, boolean isRoot) {
        return runCommandArrayWithOutput(new String[]{sCmdString}, isRoot, true);
    }


    public static CommandResult runCommandList(List<String> cmds, boolean isRoot) {
        return runCommandArrayWithOutput(cmds == null ? null : cmds.toArray(new String[]{}), isRoot, true);
    }


    public static CommandResult runCommandArray(String[] cmds, boolean isRoot) {
        return runCommandArrayWithOutput(cmds, isRoot, true);
    }


    public static CommandResult runCommandWithOutput(String sCmdString, boolean isRoot, boolean isNeedOutputResult) {
        return runCommandArrayWithOutput(new String[]{sCmdString}, isRoot, isNeedOutputResult);
    }


    public static CommandResult runCommandListWithOutput(List<String> cmds, boolean isRoot, boolean isNeedOutputResult) {
        return runCommandArrayWithOutput(cmds == null ? null : cmds.toArray(new String[]{}), isRoot, isNeedOutputResult);
    }


    public static CommandResult runCommandArrayWithOutput(String[] cmds, boolean isRoot, boolean isNeedOutputResult) {

        CommandResult commandResult;
        // A null or empty array returns -1 with no output and starts no process. Null entries
        // inside the array are skipped instead.
        if (cmds == null || cmds.length == 0) {
            commandResult = new CommandResult(-1, null, null);
            return commandResult;
        }

        int result = -1;


        Process process = null;
        DataOutputStream os = null;
        BufferedReader successResult = null;
        BufferedReader errorResult = null;
        StringBuilder successMsg = null;
        StringBuilder errorMsg = null;

        try {
            process = Runtime.getRuntime().exec(isRoot ? "su" : "sh");
            os = new DataOutputStream(process.getOutputStream());
            for (String command : cmds) {
                if (command == null) {
                    continue;
                }
                // getBytes uses the platform default charset, while the output below is decoded as
                // UTF-8.
                os.write(command.getBytes());
                os.writeBytes("\n");
                os.flush();
            }
            // exit makes the shell end after the last command, so the reads below reach end of
            // stream and waitFor can return.
            os.writeBytes("exit\n");
            os.flush();

            // The output is read to its end before waitFor, so a command printing more than the
            // pipe holds can finish.
            if (isNeedOutputResult) {
                successMsg = new StringBuilder();
                errorMsg = new StringBuilder();
                successResult = new BufferedReader(new InputStreamReader(process.getInputStream(), "UTF-8"));
                errorResult = new BufferedReader(new InputStreamReader(process.getErrorStream(), "UTF-8"));
                String s;
                // readLine strips line breaks, so lines are joined with no separator: output "a"
                // then "b" becomes "ab". Stdout is read to its end before stderr is read.
                while ((s = successResult.readLine()) != null) {
                    successMsg.append(s);
                }
                while ((s = errorResult.readLine()) != null) {
                    errorMsg.append(s);
                }
            } else {
                // Without output requested, both streams are still read to their end and the text
                // is discarded.
                successResult = new BufferedReader(new InputStreamReader(process.getInputStream(), "UTF-8"));
                errorResult = new BufferedReader(new InputStreamReader(process.getErrorStream(), "UTF-8"));
                while (successResult.readLine() != null) {
                }
                while (errorResult.readLine() != null) {
                }
            }
            result = process.waitFor();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                // Each close has its own try, because the readers are still null when the run
                // fails early. One failing close must not skip the rest or destroy().
                os.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                successResult.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                errorResult.close();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // destroy runs after waitFor, or after a failure, so the shell process is released on
            // both paths.
            if (process != null) {
                process.destroy();
            }
        }
        // A null successMsg means that output was not requested or that the run failed before the
        // builders were created.
        commandResult = new CommandResult(result, successMsg == null ? null : successMsg.toString(), errorMsg == null ? null : errorMsg.toString());
        return commandResult;
    }
}
