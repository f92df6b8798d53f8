/*
 * Four callbacks that each receive a view, covering preparation and appearance of the current and
 * next items.
 */
package com.example.administrator.jiafaner.utils.viewpage.Animations;

import android.view.View;

public interface BaseAnimationInterface {

	void onCurrentItemDisappear(View currentView);

	void onNextItemAppear(View nextView);

	void onPrepareCurrentItemLeaveScreen(View currentView);

	void onPrepareNextItemShowInScreen(View nextView);
}
