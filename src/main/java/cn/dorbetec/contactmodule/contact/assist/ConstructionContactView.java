/*
 * Holds the state of a contact-list screen tied to one activity: list and pull-to-refresh views,
 * search widgets, the current company id, selected member ids, a search index map and three member
 * groups. The constructor only stores the activity, and every other field keeps its initial value.
 */
package cn.dorbetec.contactmodule.contact.assist;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import cn.dorbetec.commonmodule.component.view.RoundSearchView;
import cn.dorbetec.contactmodule.contact.adapter.SharedContactMidAdapter;
import cn.dorbetec.contactmodule.contact.data.SelData;
import cn.dorbetec.contactmodule.contact.data.enums.ContactType;
import cn.dorbetec.contactmodule.member.data.MemberData;
import cn.dorbetec.contactmodule.member.data.MemberEnum;

import com.sytevio.utils.view.pullrefresh.PullToRefreshListView;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;

import java.util.HashMap;
import java.util.List;

public class ConstructionContactView {

	public SharedContactMidAdapter midAdapter;
	private ListView lvContact;
	private PullToRefreshListView plContact;
	private String curCoId;
	protected RoundSearchView serContact;
    protected EditText etSearch;

	private List<String> mids;
	
	private View fHeader;
	
	private HashMap<Integer, Integer> searchIndexs;
	

	/**
	 * Starts in enterprise mode, using the ENTERPRISE constant's value.
	 */
	private int contactType = ContactType.ENTERPRISE.value();
	
	/**
	 * Each group is built eagerly with its MemberEnum kind, so these public fields are non-null
	 * from construction on.
	 */
	public MemberData labelContact = new MemberData(MemberEnum.LABEL);
	public MemberData discussContact = new MemberData(MemberEnum.DISCUSS);
	public MemberData friendContact = new MemberData(MemberEnum.MY_FRIEND);
	
	private List<SelData> headContacts;
	
	private SharedDetailTitleActivity ctx;
	
	public ConstructionContactView(SharedDetailTitleActivity ctx) {
		this.ctx = ctx;
	}
}
