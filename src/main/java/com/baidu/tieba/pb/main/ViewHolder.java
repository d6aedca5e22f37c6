/*
 * Holds the child views of one post row, so they are looked up once and reused when binding. Every
 * view field starts null and is filled in by the code that inflates the row; the constructor
 * records only the owning adapter. The identity box and the user icons are separate UserIconBox
 * fields.
 */
package com.baidu.tieba.pb.main;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.tbadk.core.view.HeadImageView;
import com.baidu.tbadk.core.view.UserIconBox;
import com.baidu.tbadk.widget.richText.TbRichTextView;
import com.baidu.tieba.frs.view.FrsPraiseView;
import com.baidu.tieba.pb.sub.SubPbLayout;

final class ViewHolder
{
  public HeadImageView avatar;
  public Button actionButton;
  /**
   * bottomIcon, bottomLayout and userIcons are package-private, while the other views are public.
   */
  ImageView bottomIcon;
  LinearLayout bottomLayout;
  public View contentView;
  public UserIconBox identityBox;
  public RelativeLayout layoutContainer;
  public TextView lowerText;
  public TextView nameView;
  public TextView floorView;
  public TextView replyView;
  public TbRichTextView richContent;
  public View rootView;
  UserIconBox userIcons;
  public ImageView shareIcon;
  public ImageView moreIcon;
  public ImageView badgeIcon;
  public View headerView;
  public FrsPraiseView praiseView;
  public TextView timeView;
  public View divider;
  public View footerView;
  public SubPbLayout subPbLayout;
  /**
   * The adapter that owns this holder; it is the only field the constructor sets.
   */
  final PbAdapter adapter;
  
  ViewHolder(PbAdapter adapter)
  {
    this.adapter = adapter;
  }
}
