package com.tencent.livesdk;

/**
 * Stand-in for the Tencent LiveSDK custom command: a command number and its parameter text,
 * sent to the room's group or to one user.
 */
public class ILVCustomCmd {
    private int cmd;
    private String param;
    private ILVText.ILVTextType type = ILVText.ILVTextType.eGroupMsg;

    public int getCmd() {
        return cmd;
    }

    public void setCmd(int cmd) {
        this.cmd = cmd;
    }

    public String getParam() {
        return param;
    }

    public void setParam(String param) {
        this.param = param;
    }

    public void setType(ILVText.ILVTextType type) {
        this.type = type;
    }
}
