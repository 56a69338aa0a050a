package com.galvelor.mojian.mm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.ProgressDialog;
import android.view.WindowManager;

import com.galvelor.GameLib.GameLogic;
import com.galvelor.GameLib.Info;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class StartTest extends GameTest {
	@Test
	public void startShowsBillingInitThenTeamLogo() {
		assertTrue(main.SMS);
		assertEquals("zh", GameLogic.version);
		assertTrue((main.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		assertTrue(main.thread.isAlive());
		ProgressDialog progress = (ProgressDialog) ShadowDialog.getShownDialogs().get(0);
		assertFalse(progress.isShowing());
		assertFront("TeamLogo");
	}
}
