/*
 * Hosts page-owning MyAct objects, here only Act_FrontVideo, in one activity and routes lifecycle,
 * intent, key, touch and app-id calls to the act whose includePage matches the current page. Page
 * switches go through goPage, which lets the owning act attach its views to mPageMain, loads the
 * target through that act's MyUi, swaps it in as mPageCurrent and records the id in the static
 * sPage_Current and sPage_WillBe. Those fields are shared with ActivityLaunch and Act_FrontVideo:
 * resume opens sPage_WillBe, while pause and input dispatch read sPage_Current.
 */
package com.valdetra.exdvr.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.lsec.core.frame.app.MyAct;
import com.lsec.core.frame.app.MyActivity;
import com.lsec.core.frame.app.MyApp;
import com.lsec.core.frame.app.MyApplication;
import com.lsec.core.frame.app.MyUi;
import com.lsec.core.frame.ctrl.JPage;
import com.valdetra.frontvideo.Act_FrontVideo;
import com.valdetra.frontvideo.App_FrontVideo;
import com.valdetra.frontvideo.data.FinalExDvrCtrl;

import java.util.ArrayList;

public class ActExDvr extends MyActivity {

	/**
	 * getFixAct returns the first act whose includePage matches, so list order decides which act
	 * wins if two claim the same page id.
	 */
	ArrayList<MyAct> mListMyActs = new ArrayList<MyAct>();
	Act_FrontVideo mActFrontVideo = new Act_FrontVideo();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The list is filled before super.onCreate, so any overridden method the base class calls
		// during it already finds the act.
		mListMyActs.add(mActFrontVideo);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		for (MyAct act : mListMyActs) {
			act.onDestroy();
		}
		super.onDestroy();
	}

	@Override
	public void handleIntent(Intent intent) {
		for (MyAct act : mListMyActs) {
			act.onNewIntent(intent, this);
		}
	}

	@Override
	public void doActionResume() {
		super.doActionResume();

		// A pending page that App_FrontVideo does not own falls back to Page_ExDvr.
		if (!App_FrontVideo.includePage(MyApplication.sPage_WillBe)) {
			MyApplication.sPage_WillBe = FinalExDvrCtrl.Page_ExDvr;
		}
		// The act's onResume runs only after goPage, so the page it resumes is already loaded.
		MyAct fixAct = getFixAct(MyApplication.sPage_WillBe);
		if (fixAct != null && fixAct.myActivity == null) {
			fixAct.onCreate(this);
		}
		goPage(MyApplication.sPage_WillBe);

		if (fixAct != null) {
			fixAct.onResume();
		}
	}

	@Override
	public void doActionPause() {
		super.doActionPause();

		// Pause uses sPage_Current, the page goPage last showed, not the pending sPage_WillBe.
		MyAct fixAct = getFixAct(MyApplication.sPage_Current);
		if (fixAct != null) {
			fixAct.onPause();
		}
		if (mPageCurrent != null) {
			mPageCurrent.pause();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The owning act sees the key first; a true result consumes it and skips the base handler.
		MyAct fixAct = getFixAct(MyApplication.sPage_Current);
		if (fixAct != null) {
			if (fixAct.onKeyDown(keyCode, event)) {
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		MyAct fixAct = getFixAct(MyApplication.sPage_Current);
		if (fixAct != null) {
			if (fixAct.onKeyUp(keyCode, event)) {
				return true;
			}
		}
		return super.onKeyUp(keyCode, event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		MyAct fixAct = getFixAct(MyApplication.sPage_Current);
		if (fixAct != null) {
			// The act's result is ignored, so the base handler always runs as well.
			fixAct.onTouchEvent(event);
		}
		return super.onTouchEvent(event);
	}

	@Override
	public void requestAppIdRight() {
		MyApp fixApp = getFixApp(MyApplication.sPage_Current);
		if (fixApp != null) {
			fixApp.requestAppIdRight();
		}

	}

	public MyAct getFixAct(int idPage) {
		for (MyAct act : mListMyActs) {
			if (act.includePage(idPage)) {
				return act;
			}
		}
		return null;
	}

	public MyApp getFixApp(int idPage) {
		for (MyAct act : mListMyActs) {
			if (act.includePage(idPage)) {
				return act.getMyApp();
			}
		}
		return null;
	}

	public MyUi getFixUi(int idPage) {
		MyAct fixAct = getFixAct(idPage);
		return fixAct != null ? fixAct.ui : null;
	}

	@Override
	public void goPage(int idPageTo) {
		MyAct actTo = getFixAct(idPageTo);
		if (actTo != null) {
			if (actTo.myActivity == null) {
				actTo.onCreate(this);
			}
			mPageMain.setBackground(actTo.getBackground());
			actTo.setTransParentWindow(idPageTo);
			actTo.addChild2Parent(mPageMain);

			// getRightPage may map the requested id to another page, and that id is the one
			// loaded.
			idPageTo = actTo.getRightPage(idPageTo);
		}

		MyUi uiTo = getFixUi(idPageTo);
		if (uiTo != null) {
			int idPageFrom = -1;
			JPage pageFrom = mPageCurrent;
			if (pageFrom != null) {
				idPageFrom = pageFrom.getId();
				// Reopening the shown page only resumes it unless it needs a reload, in which case
				// it is dropped from its ui and loaded again.
				if (idPageFrom == idPageTo) {
					if (!pageFrom.isNeedReload()) {
						pageFrom.resume();
						return;
					} else {
						pageFrom.removeFromUiPages();
					}
				}
			}
			JPage pageTo = uiTo.loadPage(true, idPageTo);
			if (pageTo != null) {
				// Both page fields change only when the load returns a page; a failed load leaves
				// the old page in place.
				MyApplication.sPage_Current = idPageTo;
				MyApplication.sPage_WillBe = MyApplication.sPage_Current;
				MyApp fixApp = getFixApp(idPageTo);
				if (fixApp != null) {
					fixApp.sPage = idPageTo;
				}

				if (mPageMain.indexOfChild(pageTo) < 0) {
					mPageMain.addView(pageTo);
				}

				mPageCurrent = pageTo;

				if (pageFrom != null) {
					pageFrom.pause();

					// A same-id page was already removed from its ui above, so it is not removed
					// twice.
					if (idPageFrom != idPageTo) {
						pageFrom.removeFromUiPages();
					}

					ViewParent parent = pageFrom.getParent();
					if (parent instanceof ViewGroup) {
						((ViewGroup) parent).removeView(pageFrom);
					}
				}
				pageTo.resume();

				// Acts that do not own the new page take their views back off mPageMain.
				for (MyAct actTmp : mListMyActs) {
					actTmp.doActionWhenGoPage(idPageTo);

					if (!actTmp.includePage(idPageTo)) {
						actTmp.removeChildFromParent(mPageMain);
					}
				}
			}
		}
	}
}
