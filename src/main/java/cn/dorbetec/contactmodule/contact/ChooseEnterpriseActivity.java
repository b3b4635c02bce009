/*
 * Searches companies and leads to AdminDetailActivity. hideKeyboard sends the typed text as a coNo
 * lookup and opens the first match. Tapping a list item does the same for that item. findAdminInfo
 * fetches the company's admin and starts AdminDetailActivity with both objects under
 * KEY_ADMIN_INFO and KEY_CO_INFO.
 */
package cn.dorbetec.contactmodule.contact;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.dorbetec.commonmodule.component.search.SharedSearchActivity;
import cn.dorbetec.contactmodule.contact.data.AdminInfoData;
import cn.dorbetec.contactmodule.contact.data.CompanyInfoData;
import cn.dorbetec.contactmodule.data.ContactRequestType;

import com.jrmf360.tools.utils.ToastUtil;
import com.umeng.analytics.MobclickAgent;
import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.ViewUtils;
import com.sytevio.wq.component.activity.assist.SharedSearchAdapter;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;

import java.util.List;

public class ChooseEnterpriseActivity extends SharedSearchActivity<CompanyInfoData>{

    /**
     * Extra keys read back by AdminDetailActivity; a change to either key must be made on both
     * sides.
     */
    public static final String KEY_ADMIN_INFO = "admin_info";
    public static final String KEY_CO_INFO = "co_info";

    @Override
    public SharedSearchAdapter<CompanyInfoData> getAdapter() {
        return null;
    }

    @Override
    protected void searchDataFromNet(Integer prewId, Integer nextId) {
    }

    @Override
    protected ServiceParams getParam(Integer prewId, Integer nextId) {
        ServiceParams sp = null;
        // Builds a paged name search only when nextId is -1, and any other nextId returns null.
        // Pages hold 15 rows: prewId 2 gives startRow 30 and endRow 45.
        if (nextId == -1) {
            sp = new ServiceParams(ContactRequestType.FIND_BY_CONAME.order());
            sp.put("coName", lastText);
            sp.put("startRow", "" + prewId * 15);
            sp.put("endRow", "" + (prewId + 1) * 15);
        }
        return sp;
    }


    @Override
    protected void hideKeyboard() {
        // Before the lookup, this clears the previous selection, shows the title progress bar and
        // turns off load-more. loadComplete in both onResult and onError ends that loading state.
        getSelDatas().clear();
        ViewUtils.showView(sharedTitleView.getPbTitle());
        getPlSearch().setmListLoadMore(false);
        ServiceParams sp = new ServiceParams(ContactRequestType.FIND_BY_CONAME.order());
        sp.put("coNo", lastText);
        // The coNo lookup is marked as carrying no coId.
        sp.setHasCoId(false);
        UserService.getDataFromServer(false, sp , false, new ServiceRequester(this){
            @Override
            public void onResult(ResultEx result) {
                loadComplete();
                if (result.isSuccess()) {
                    List<CompanyInfoData> searchData = result.getDataArray(CompanyInfoData.class);
                    if (StrUtil.listNotNull(searchData)) {
                        // On a hit, the search text and field are cleared and only the first
                        // returned company is used. An empty result shows a toast asking for a
                        // correct company ID. A failed result does nothing beyond loadComplete.
                        lastText = "";
                        etSearch.setText("");
                        CompanyInfoData item = searchData.get(0);
                        findAdminInfo(item);
                    } else {
                        ToastUtil.showToast(ChooseEnterpriseActivity.this,
                                "请输入正确的企业ID~");
                    }
                }
            }

            @Override
            public void onError(Integer errCode) {
                loadComplete();
            }
        });
    }

    private void findAdminInfo(final CompanyInfoData companyInfoData) {
        // A null company is ignored. The next screen opens only after the admin request succeeds,
        // and failures are only logged.
        if (companyInfoData != null) {
            ServiceParams sp = new ServiceParams(ContactRequestType.FIND_ADMIN_INFO.order(), "");
            sp.put("coId", companyInfoData.getCoId());
            UserService.getDataFromServer(sp, new ServiceRequester() {
                @Override
                public void onResult(ResultEx result) {
                    if (result.isSuccess()) {
                        L.e("106   company     onResult  ");
                        AdminInfoData adminInfo = result.getDataObject(AdminInfoData.class);
                        Intent newIntent = new Intent(ChooseEnterpriseActivity.this, AdminDetailActivity.class);
                        newIntent.putExtra(KEY_ADMIN_INFO, adminInfo);
                        newIntent.putExtra(KEY_CO_INFO, companyInfoData);
                        startActivity(newIntent);
                    }
                }

                @Override
                public void onFailure(Throwable t, String strMsg) {
                    L.e("106 company     onFailure  " + t.toString());
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The clicked row's item is read from the adapter as a CompanyInfoData and goes through
		// the same admin lookup as a coNo hit.
		CompanyInfoData coInfo = (CompanyInfoData) parent.getItemAtPosition(position);
		findAdminInfo(coInfo);
	}
	
}
