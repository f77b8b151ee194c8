/*
 * Lets the holder of a favorites page switch its detail view and free it.
 */
package cn.evneto.kaka.locker.content.page;

public interface FavoritesController {
	void setInLockScreen(boolean inLockScreen);

	void setLoadMoreEnabled(boolean enabled);

	boolean isDetailShowing();

	void closeDetail();

	void release();
}
