/*
 * Implemented by the context given to UserIconBox; supplies the shared icon pool, the list view
 * and the icon box view id.
 */
package com.baidu.tbadk.core.view;

import android.widget.ListView;

import com.baidu.adp.lib.pool.ObjectPool;
import com.baidu.tbadk.widget.TbImageView;

public interface UserIconHost {

  ListView getListView();

  int getUserIconViewId();

  ObjectPool<TbImageView> getUserIconPool();
}
