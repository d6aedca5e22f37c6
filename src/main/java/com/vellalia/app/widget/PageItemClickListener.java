/*
 * Click listener that the pager builds for each item view. It passes the item at its fixed
 * position, that view and the index to the pager's onItemClick.
 */
package com.vellalia.app.widget;

import android.view.View;
import android.view.View.OnClickListener;

import java.util.List;

class PageItemClickListener implements OnClickListener{
    
    final PagedScrollView pager;
    final List items;
    final int position;
    final View itemView;
    
    PageItemClickListener(PagedScrollView pager,List items,int position,View itemView){
    	this.pager=pager;
    	this.items=items;
    	this.position=position;
    	this.itemView=itemView;
    }
    
    @Override
    public void onClick(View v) {
        pager.onItemClick(items.get(position), itemView, position);
    }

}
