/*
 * Callbacks forwarded by SearchEventDispatcher: the item ones carry a key, the text ones the
 * search string, and clear and refresh carry nothing.
 */
package com.vellania.friendsmodel;

/* *
 * 搜索项目监听接口
 * 
 * 提供搜索的每种情况的反馈
 * 
 */
public interface SearchListener {
	
	public void onItemSelected(String Ct_KEY);
	public void onItemClicked(String Ct_KEY);
	
	public void onSearchChanged(String searchText);
	public void onSearchSubmitted(String searchText);
	public void onSearchCleared();
	public void onRefresh();
	
}
