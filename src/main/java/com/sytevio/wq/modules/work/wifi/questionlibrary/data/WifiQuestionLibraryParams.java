package com.sytevio.wq.modules.work.wifi.questionlibrary.data;

import com.sytevio.wq.component.utils.request.ServiceParams;

public class WifiQuestionLibraryParams extends ServiceParams {

    public WifiQuestionLibraryParams() {
        super();
    }

    public WifiQuestionLibraryParams(Integer itype) {
        super(itype);
    }
    private String libraryId;
    private String type;

    public String getLibraryId() {
        return libraryId;
    }

    public void setLibraryId(String libraryId) {
        this.libraryId = libraryId;
    }
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
