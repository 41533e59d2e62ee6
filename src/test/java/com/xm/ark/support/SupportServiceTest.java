package com.xm.ark.support;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.xm.ark.base.beans.AdModuleExcitationBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SupportServiceTest {

    @Test
    public void playEndDialogShowsOncePerDayAndOnlyWithRewardsLeft() {
        SupportService service = new SupportService();
        service.init(RuntimeEnvironment.getApplication());
        AdModuleExcitationBean bean = new AdModuleExcitationBean();
        bean.setModuleName("walk");
        bean.setUsableAwardCount(2);
        assertTrue(service.needShowPlayEndDialog(bean));

        service.recordLastAutoShowRewardDialogTime("walk");
        assertFalse(service.needShowPlayEndDialog(bean));

        bean.setModuleName("ride");
        bean.setUsableAwardCount(0);
        assertFalse(service.needShowPlayEndDialog(bean));
    }
}
