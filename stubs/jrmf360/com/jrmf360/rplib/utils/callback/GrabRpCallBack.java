// Stand-in for jrmf360's GrabRpCallBack: told the outcome of opening a red packet (1 received, 0 all taken, other codes nothing received).
package com.jrmf360.rplib.utils.callback;

public interface GrabRpCallBack {
    void grabRpResult(int statusCode);
}
