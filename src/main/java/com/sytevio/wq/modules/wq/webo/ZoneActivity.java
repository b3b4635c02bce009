/*
 * Hosts ZoneFt in a single-container layout and resolves whose zone it shows. The contact comes
 * from the "contact" extra, or is looked up by the member id in "KEY_BASE_STRING". The display
 * mode comes from the "ZONE_MODE" extra and defaults to WEBO. The title is set to the contact's
 * name only when one is found.
 */
package com.sytevio.wq.modules.wq.webo;

import android.os.Bundle;

import cn.dorbetec.contactmodule.contact.ContactUtil;
import cn.dorbetec.contactmodule.contact.data.EnterpriseContact;
import cn.dorbetec.contactmodule.member.data.MemberData;

import com.sytevio.wq.R;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.modules.wq.webo.ft.ZoneFt;

public class ZoneActivity extends SharedDetailTitleActivity {

	public EnterpriseContact contact;

	public static enum ZONE_MODE {
		WEBO, WORK_CENTER
	}

	public ZONE_MODE zoneMode = ZONE_MODE.WEBO;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_ft);
		// The fragment is added only on first creation. After a restore, the fragment manager
		// brings back the existing one, so adding it again would create a duplicate.
		if (savedInstanceState == null) {
			this.getSupportFragmentManager().beginTransaction().add(R.id.container, new ZoneFt()).commit();
		}
		Bundle bd = this.getIntent().getExtras();
		if (null != bd) {
			contact = (EnterpriseContact) bd.getSerializable("contact");
			zoneMode = (ZONE_MODE) bd.getSerializable("ZONE_MODE");

			if (null == contact) {
				String memberId = this.getIntent().getExtras().getString("KEY_BASE_STRING");
				MemberData member = ContactUtil.getMemberByMid(memberId);
				if (null != member) {
					contact = new EnterpriseContact(member);
				}
			}

			if (null == contact) {
				// Without a contact this returns before the mode default is applied and the title
				// is set. zoneMode then keeps whatever the extra held.
				return;
			}

			if (null == zoneMode) {
				zoneMode = ZONE_MODE.WEBO;
			}
		}

		if (null != contact) {
			sharedTitleView.initTopBanner(contact.getmName());
		}
	}
}
