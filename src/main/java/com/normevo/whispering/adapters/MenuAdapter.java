/*
 * Drives a side menu laid out as a sticky-header grid, where each section is one category. The
 * header shows the category name with an arrow, and each item is a menu entry with an icon, a
 * label and an optional dot. items and categories are parallel lists indexed by section, so
 * categories must hold at least as many entries as items has sections. Items can be hidden by
 * their isVisible flag; the header arrow follows the first item's flag, and hidden items collapse
 * to zero size. Headers and items share one click listener, which receives either the section
 * index or the SideMenuItem through the view tag.
 */
package com.normevo.whispering.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.codewaves.stickyheadergrid.StickyHeaderGridAdapter;
import com.normevo.whispering.BaseApplication;
import com.normevo.whispering.R;
import com.normevo.whispering.dao.Constants;
import com.normevo.whispering.dao.sidemenuitem.SideMenuItem;
import com.normevo.whispering.model.newdesign.menu.Category;
import com.normevo.whispering.utils.Utilities;

import java.util.ArrayList;
import java.util.List;

public class MenuAdapter extends StickyHeaderGridAdapter {


    private  List<ArrayList<SideMenuItem>> items=new  ArrayList<>();
    private final Context context;
    private ArrayList<Category> categories;
    /**
     * Both arrow icons are loaded once here and reused for every header bind.
     */
    private Drawable downArrow,upArrow;

    private final View.OnClickListener clickListener;

    public MenuAdapter(List<ArrayList<SideMenuItem>> items, Context context, ArrayList<Category> categories, View.OnClickListener clickListener) {
        this.items= items;
        this.context=context;
        this.categories=categories;
        this.clickListener=clickListener;
        downArrow=Utilities.getDrawableForViews(context,R.drawable.ic_dropdownarrow);
        upArrow=Utilities.getDrawableForViews(context,R.drawable.ic_uparrow);
    }

    /**
     * Builds a rounded, stroked rectangle filled with the category color; the three equal colors
     * make the linear gradient a flat fill. A missing or empty color is replaced with the
     * transparent "#00000000" and written back into the Category, so later calls see that value.
     * An unparsable color string throws inside the try, is logged, and null is returned, which the
     * caller treats as leaving the background unchanged.
     */
    private GradientDrawable getGradientDrawable(Category drawableColor) {
        GradientDrawable gradientDrawable = null;
        try {
            //Create a new gradient
            if (drawableColor.getCategoryColor() == null || (drawableColor.getCategoryColor() != null && drawableColor.getCategoryColor().isEmpty())) {
                drawableColor.setCategoryColor("#00000000");
            }
            gradientDrawable = new GradientDrawable();

            //Set the gradient colors
            gradientDrawable.setColors(new int[]{Color.parseColor(drawableColor.getCategoryColor()),
                    Color.parseColor(drawableColor.getCategoryColor()),
                    Color.parseColor(drawableColor.getCategoryColor()),});

            //Linear gradient
            gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);

            //Rectangle shape with rounded corners
            gradientDrawable.setShape(GradientDrawable.RECTANGLE);
            gradientDrawable.setCornerRadius(10);


            gradientDrawable.setStroke(3, 0xFF444444);
            //Set the size of the gradient
            gradientDrawable.setSize(450, 150);
            return gradientDrawable;
        } catch (Exception ex) {
            Utilities.log(ex);
            gradientDrawable = null;
        }
        return gradientDrawable;
    }

    /**
     * Splits a label on spaces to fit a two-line cell and sets the view's max lines to match. With
     * two words, each goes on its own line: "My Account" becomes "My\nAccount". With three or
     * more, the first word sits alone and the rest follow on line two with a trailing space: "Help
     * and Support" becomes "Help\nand Support ". A null, empty or single-word label is returned as
     * is, with one line allowed.
     */
    private String getText(TextView txtMsg, String item) {
        if (Utilities.notNullOrEmpty(item) && item.contains(" ")) {
            String[] arrString = item.split(" ");
            StringBuilder sb = new StringBuilder();
            txtMsg.setMaxLines(2);

            if (arrString.length > 2) {
                sb.append(arrString[0]);
                sb.append("\n");
                for (int chk = 1; chk < arrString.length; chk++) {
                    sb.append(arrString[chk]);
                    sb.append(" ");
                }
                item = sb.toString();
            } else {
                for (int chk = 0; chk < arrString.length; chk++) {

                    sb.append(arrString[chk]);
                    if (chk < (arrString.length - 1)) {
                        sb.append("\n");
                    }
                }
                item = sb.toString();
            }

        } else {
            txtMsg.setMaxLines(1);
        }
        return item;
    }
    @Override
    public int getSectionCount() {
        // There is one section per inner list of items; categories is not consulted here.
        return items.size();
    }

    @Override
    public int getSectionItemCount(int section) {
        return items.get(section).size();
    }

    @Override
    public void onBindHeaderViewHolder(HeaderViewHolder viewHolder, int section) {
        MyHeaderViewHolder holder = (MyHeaderViewHolder) viewHolder;
        try {
            String attributeName= categories.get(section).getCategoryName();
            String beautifiedName=attributeName;
            holder.labelView.setText(beautifiedName);
            // The tag is the section index, which lets the click listener know which category
            // header was tapped.
            holder.labelView.setTag(section);
            holder.labelView.setOnClickListener(clickListener);
            BaseApplication.themeManager.getColoredDrawable(Utilities.getDrawableForViews(context,R.drawable.ic_dropdownarrow), BaseApplication.theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode());
            BaseApplication.themeManager.getColoredDrawable(Utilities.getDrawableForViews(context,R.drawable.ic_uparrow), BaseApplication.theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode());
            BaseApplication.themeManager.applyB1TextStyle(holder.labelView);
            BaseApplication.themeManager.applyPrimaryFontColor(holder.labelView);
            // The arrow reflects the first item's isVisible flag: visible shows the down arrow and
            // hidden shows the up arrow. An empty section falls back to the down arrow.
            if(items!=null&&items.get(section).size()>0){
                if(items.get(section).get(0).isVisible()){
                    Utilities.setViewDrawablesLTRB(context,holder.labelView,null,null,downArrow,null);
                }else{
                    Utilities.setViewDrawablesLTRB(context,holder.labelView,null,null,upArrow,null);
                }
            }else{
                Utilities.setViewDrawablesLTRB(context,holder.labelView,null,null,downArrow,null);
            }
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    @Override
    public void onBindItemViewHolder(ItemViewHolder viewHolder, int section, int offset) {
            MyItemViewHolder holder = (MyItemViewHolder) viewHolder;
            try{
                // A section with no items hides the row root.
                if(items!=null&&!items.isEmpty()&&items.get(section).size()>0) {
                    Category category=categories.get(section);
                    // offset is the position inside the section, so it indexes that section's own
                    // list.
                    SideMenuItem menuItem = items.get(section).get(offset);
                    if (menuItem != null) {
                        holder.linRoot.setVisibility(View.VISIBLE);
                        String menuName = menuItem.getAppMenuItemName();
                        holder.lblName.setText(getText(holder.lblName, menuName));
                        holder.lblName.setTag(menuItem);
                        holder.imgMenu.setTag(menuItem);
                        holder.lblName.setOnClickListener(clickListener);
                        holder.imgMenu.setOnClickListener(clickListener);

                        // The icon source is picked in order: a ready bitmap, then a drawable
                        // resource id above zero, then a non-empty image URL, else the placeholder
                        // itself. Nothing is loaded when Utilities.picasso returns null.
                        if (Utilities.picasso(context) != null) {

                            if(menuItem.getDynamicIcon()!=null){
                                holder.imgMenu.setImageBitmap(menuItem.getDynamicIcon());
                            }
                            else if (menuItem.getImageResource() > 0) {

                                Utilities.picasso(context).load(menuItem.getImageResource()).placeholder(R.drawable.dummypic).into(holder.imgMenu);
                            }else if(Utilities.notNullOrEmpty(menuItem.getImageUrl())){
                                Utilities.picasso(context).load(menuItem.getImageUrl()).placeholder(R.drawable.dummypic).into(holder.imgMenu);
                            }else{
                                Utilities.picasso(context).load(R.drawable.dummypic).placeholder(R.drawable.dummypic).into(holder.imgMenu);
                            }

                        }
                        // Hidden items get zero-size layout params so they take no grid space. The
                        // else branch restores normal params, which is needed because a recycled
                        // holder may still carry the zero size from an earlier hidden item.
                        if(!menuItem.isVisible()){
                            holder.linRoot.setVisibility(View.GONE);
                            holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(0, 0));
                        }else{
                            holder.linRoot.setVisibility(View.VISIBLE);
                            holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
                        }

                        GradientDrawable gradientDrawable=getGradientDrawable(category);
                        if(gradientDrawable!=null){
                            // With a null drawable the background is left as it was.
                            holder.linBg.setBackground(gradientDrawable);
                        }

                        // The dot is set both ways on each bind so a recycled holder does not keep
                        // a stale dot.
                        if(menuItem.isShowDot()){
                            holder.imgDot.setVisibility(View.VISIBLE);
                        }else{
                            holder.imgDot.setVisibility(View.GONE);
                        }

                    }
                }else{
                    holder.linRoot.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
            }
    }

    @Override
    public HeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent, int headerType) {
        // Passing the parent with attachToRoot false lets the layout's own width and height
        // attributes apply while the grid attaches the view itself.
        final View view = LayoutInflater.from(parent.getContext()).inflate( R.layout.header_view, parent, false);
        return new MyHeaderViewHolder(view);
    }

    @Override
    public ItemViewHolder onCreateItemViewHolder(ViewGroup parent, int itemType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view,parent, false);

        return new MyItemViewHolder(view);
    }

    public static class MyHeaderViewHolder extends HeaderViewHolder {
        TextView labelView;
        MyHeaderViewHolder(View itemView) {
            super(itemView);
            labelView = (TextView) itemView.findViewById(R.id.labelView);
            BaseApplication.themeManager.applyPrimaryColor(labelView);
            BaseApplication.themeManager.applyPrimaryFontColor(labelView);
        }
    }
    public  static  class  MyItemViewHolder extends ItemViewHolder{
        LinearLayout linRoot;
        TextView lblName;
        ImageView imgMenu;
        ImageView imgDot;
        RelativeLayout linBg;
        MyItemViewHolder(View v){
                super(v);
            linRoot=(LinearLayout)v.findViewById(R.id.linRoot);
            lblName=(TextView)v.findViewById(R.id.lblName);
            imgMenu=(ImageView)v.findViewById(R.id.imgMenu);
            imgDot=(ImageView)v.findViewById(R.id.imgDot);
            linBg=(RelativeLayout) v.findViewById(R.id.linBg);
            // The icon tint is applied once, when the holder is created, not on each bind.
            BaseApplication.themeManager.applyIconsColorFilter(imgMenu,BaseApplication.theme.getFontBackgroundColor());
        }
    }
    }
