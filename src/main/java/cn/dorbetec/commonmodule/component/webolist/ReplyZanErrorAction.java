/*
 * Callbacks that ListZanReplyErrorUtils calls for row actions. In zanClick, a true flag means add
 * a like and false means cancel one.
 */
package cn.dorbetec.commonmodule.component.webolist;

import java.util.List;

public interface ReplyZanErrorAction {

	public void zanClick(boolean bZan,DynamicProtocal dynamicData);
	
	public void commentClick(String parentId,DynamicReplyProtocal replyItem);
	//删除回复
	public void delReplyClick(List<DynamicReplyProtocal> replies,int index);
	//删除错误回复
	public void delErrClick(DynamicProtocal dyanmicData);
	//重新回复错误的回复
	public void resendErrClick(DynamicProtocal dynamicData);
	
	public void copyDo(DynamicReplyProtocal replyItem);
}
