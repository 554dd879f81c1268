/*
 * Mutable wrapper around one OtherUserInfoReqParam reference, which can be given at construction
 * or replaced later through setParam.
 */
package unnamed;

import com.mm.michat.home.params.OtherUserInfoReqParam;

public class ParamHolder {
    OtherUserInfoReqParam param;

    public OtherUserInfoReqParam getParam() {
        return param;
    }

    public void setParam(OtherUserInfoReqParam param) {
        this.param = param;
    }

    public ParamHolder(OtherUserInfoReqParam param) {
        this.param = param;
    }
}
