package com.sytevio.wq.modules.work.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import cn.dorbetec.contactmodule.ContactApplicationLogic;

import com.sytevio.wq.Screens;
import com.sytevio.wq.modules.html.WebViewActivity;
import com.sytevio.wq.modules.qr.QRScanActivity;
import com.sytevio.wq.modules.work.data.ConstructionQrType;
import com.sytevio.wq.modules.work.devicepatrol.PatrolPointRecordActivity;
import com.sytevio.wq.modules.work.devicepatrol.data.DPData;
import com.sytevio.wq.modules.work.mm.machineaccount.MachineAccountQrSacnActivity;
import com.sytevio.wq.modules.work.patrol.PatrolNewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import standin.BackendStandIn;

/**
 * 扫巡更点/设备巡检点的码: 本项目的点直接打开巡更日志/巡检记录; 别的项目的巡更点先查项目管理人员,
 * 是其中一员才切到该项目打开, 否则按普通网址打开。
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ConstructionScanHanderTest {

    private static final String CODE = "http://qr.example/s?id=9";
    private BackendStandIn backend;
    private QRScanActivity scan;

    @Before
    public void startScan() throws Exception {
        backend = Screens.backend("stubs/backend/start-answers.json");
        Screens.awaitModules();
        Screens.loggedIn("m1", "c1", "3", "p1");
        scan = (QRScanActivity) Screens.start(new Intent(RuntimeEnvironment.getApplication(), QRScanActivity.class));
    }

    @After
    public void answersLand() throws Exception {
        Screens.answersLand();
    }

    private Activity scanPoint(int sType, String pjId) throws Exception {
        backend.answer("2200", "{\"ret\":\"0\",\"object\":{\"sType\":" + sType
                + ",\"info\":\"{\\\"pjId\\\":\\\"" + pjId + "\\\",\\\"pointId\\\":\\\"pt1\\\"}\"}}");
        scan.scanResult(CODE);
        return Screens.next(scan);
    }

    @Test
    public void guardPatrolPointOfThisProjectOpensThePatrolLog() throws Exception {
        backend.answer("3304", "{\"ret\":\"0\",\"object\":{\"pointId\":\"pt1\",\"pointName\":\"北门岗\"}}");
        Activity log = scanPoint(ConstructionQrType.PATROL.value(), "p1");
        assertTrue(log instanceof PatrolNewActivity);
        Screens.await("the point", () -> Screens.texts(log.getWindow().getDecorView()).contains("北门岗"));
        assertEquals("pt1", Screens.sent(backend, "3304").get("pointId"));
        Screens.tap(log.getWindow().getDecorView(), "保存");
        assertEquals("请填写巡更日志！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void guardPatrolPointOfAnotherProjectNeedsItsManager() throws Exception {
        backend.answer("3726", "{\"ret\":\"0\",\"object\":{\"manList\":[{\"memberId\":\"m1\"}]}}");
        assertTrue(scanPoint(ConstructionQrType.PATROL.value(), "p2") instanceof PatrolNewActivity);
        assertEquals("p2", Screens.sent(backend, "3726").get("pjId"));
        assertEquals("p2", ContactApplicationLogic.gWorkerPjId());

        startScan();
        backend.answer("3726", "{\"ret\":\"0\",\"object\":{\"manList\":[{\"memberId\":\"m9\"}]}}");
        assertTrue(scanPoint(ConstructionQrType.PATROL.value(), "p2") instanceof WebViewActivity);
        assertEquals("p1", ContactApplicationLogic.gWorkerPjId());
    }

    @Test
    public void devicePatrolPointOfThisProjectOpensItsRecords() throws Exception {
        Activity records = scanPoint(ConstructionQrType.DEVICE_PATROL.value(), "p1");
        assertTrue(records instanceof PatrolPointRecordActivity);
        assertEquals("pt1", ((DPData) records.getIntent().getSerializableExtra("DPData")).getPointId());
        assertEquals("scan", records.getIntent().getStringExtra("scan"));
    }

    @Test
    public void machineCodeWhoseInfoIsNoJsonOpensTheMachineLedger() throws Exception {
        backend.answer("2200", "{\"ret\":\"0\",\"object\":{\"sType\":9,\"sId\":\"mc1\",\"info\":\"塔吊3#\"}}");
        scan.scanResult(CODE);
        Activity ledger = Screens.next(scan);
        assertTrue(ledger instanceof MachineAccountQrSacnActivity);
        assertNull(ledger.getIntent().getSerializableExtra("checkAccountData"));
    }
}
