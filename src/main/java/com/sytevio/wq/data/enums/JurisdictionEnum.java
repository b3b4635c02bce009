/*
 * Permission names as constants: value() returns a camel-case key such as addFileNode and
 * strName() a display label. No reverse lookup from key is defined, and the constructor takes the
 * key first and the label second.
 */
package com.sytevio.wq.data.enums;

public enum JurisdictionEnum {

	ADDFILENODE("addFileNode","文件上传"),
	ADDDWGNODE("addDWGNode","图纸上传"),
	ADDMODELNODE("addModelNode","模型上传"),
	FILELIST("fileList","文件列表"),
	DWGLIST("dwgList","图纸列表"),
	MODELIST("modelList","模型列表"),
	DELETEMODEL("deleteModel","删除模型"),
	DELETEDWG("deleteDWG","删除图纸"),
	DELETEFILE("deleteFile","删除文件"),
	GETMODEL("getModel","下载模型"),
	GETDWG("getDWG","下载图纸"),
	GETFILE("getFile","下载文件"),
	RENAMEMODEL("renameModel","重命名模型"),
	RENAMEDWG("renameDWG","重命名图纸"),
	RENAMEFILE("renameFile","重命名文件");

	private String strName;
	private String value;


	private JurisdictionEnum(String value,String name) {
		this.value = value;
		this.strName = name;
	}

	public String strName() {
		return strName;
	}

	public String value() {
		return value;
	}

}
