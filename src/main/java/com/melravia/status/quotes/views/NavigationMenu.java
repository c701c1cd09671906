/*
 * Renders a list of menu items as inflated rows, one child view per item in list order, so a
 * child's index is also its item's index in items. selection holds the activated row's index;
 * render applies it when rows are built, setSelectionById changes it, and a click moves it only
 * when the listener reports that it handled the item. setMenuItems must run before the id lookups,
 * which walk items.
 */
package com.melravia.status.quotes.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melravia.status.quotes.R;

import java.util.List;

/**
 * Parent view for all the Navigation Menus, layout with its item menu and all related logic.
 */
public class NavigationMenu extends LinearLayout implements View.OnClickListener {

    /**
     * The order of child views mirrors this list; it is set only through setMenuItems.
     */
    private List<NavigationMenuItem> items;
    private NavigationMenuListener navigationMenuListener;
    /**
     * Index of the activated row, starting at the first; it is not reset when the items change.
     */
    private int selection = 0;

    /**
     * Only this constructor sets vertical orientation; the attribute-based constructors leave
     * orientation to the XML attributes.
     */
    public NavigationMenu(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public NavigationMenu(Context context, AttributeSet attrs){
        super(context, attrs);
    }

    public NavigationMenu(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public NavigationMenu(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes){
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Replaces all rows at once; the row at the current selection index comes up activated.
     */
    public void setMenuItems(List<NavigationMenuItem> items){
        this.items = items;
        render();
    }

    public void setNavigationMenuListener(NavigationMenuListener navigationMenuListener){
        this.navigationMenuListener = navigationMenuListener;
    }

    /**
     * Activates each row whose id matches and deactivates the rest; with duplicate ids, selection
     * ends at the last match. If nothing matches, all rows end deactivated and the item at the
     * previous selection is returned.
     */
    public NavigationMenuItem setSelectionById(int id) {
        for (int i=0; i<items.size();i++) {
            if (items.get(i).id == id) {
                getChildAt(i).setActivated(true);
                selection = i;
                continue;
            }
            getChildAt(i).setActivated(false);

        }
        return items.get(selection);
    }

    /**
     * Rebuilds from scratch; a null list leaves the menu empty. Rows are inflated without
     * attaching and added in order, which keeps child indexes aligned with items.
     */
    private void render(){
        removeAllViews();
        if(items!=null){
            final LayoutInflater inflater = LayoutInflater.from(getContext());
            for(int i =0;i<items.size();i++){
                final NavigationMenuItem menuItem = items.get(i);
                View view = inflater.inflate(R.layout.list_item_drawer_menu,this,false);
                TextView textView = (TextView)view.findViewById(R.id.text);
                ImageView imageView = (ImageView)view.findViewById(R.id.icon);
                textView.setText(menuItem.stringResource);
                final Drawable drawable = ContextCompat.getDrawable(getContext(),menuItem.iconResource);
                imageView.setImageDrawable(drawable);
                view.setOnClickListener(this);
                view.setActivated(i==selection);
                addView(view);
            }
        }
    }

    /**
     * Unknown ids are ignored.
     */
    public void enableMenuItem(int id, boolean enable) {
        View view = getViewForID(id);
        if (view != null) {
            view.setEnabled(enable);
        }
    }

    /**
     * Returns the row of the first item with this id, or null if none has it.
     */
    @Nullable
    private View getViewForID(int id) {
        int index = -1;
        for (int i=0; i<items.size(); i++) {
            if (items.get(i).id == id) {
                index = i;
                break;
            }
        }

        return (index >= 0) ? getChildAt(index) : null;
    }

    /**
     * Returns -1 when no item has this id.
     */
    public int getPositionForID(int id) {
        int index = -1;
        for (int i=0; i<items.size(); i++) {
            if (items.get(i).id == id) {
                index = i;
                break;
            }
        }

        return index;
    }

    @Nullable
    public NavigationMenuItem getMenuForId(int id) {
        for (int i=0; i<items.size(); i++) {
            if (items.get(i).id == id) {
                return items.get(i);
            }
        }
        return null;
    }

    /**
     * Removes the third child of that item's row, and only when the row is a LinearLayout.
     */
    public void resetFeaturedMenu(int id) {
        View view = getViewForID(id);
        if (view != null && view instanceof LinearLayout) {
            ((LinearLayout) view).removeViewAt(2);
        }
    }

    /**
     * position must be a valid child position; a selection left beyond a shorter list of items
     * has no view to deactivate.
     */
    private void updateActiveByPosition(int position) {
        if (selection < getChildCount()) {
            getChildAt(selection).setActivated(false);
        }
        getChildAt(position).setActivated(true);
        selection = position;
    }

    @Override
    public void onClick(View view) {
        // The clicked row's child index doubles as the item index, relying on render's ordering;
        // with no listener set, clicks change nothing.
        int position = indexOfChild(view);
        if(navigationMenuListener!=null){
            boolean handled = navigationMenuListener.onNavigationMenuSelected(position, items.get(position));
            // A false result leaves the highlighted row unchanged, so the listener can refuse the
            // selection.
            if (handled) {
                updateActiveByPosition(position);
            }

        }
    }

    /**
     * Pairs a caller-chosen id with string and icon resource ids; the constructor takes the string
     * before the icon.
     */
    public static class NavigationMenuItem {
        int id;
        int iconResource;
        int stringResource;

        public NavigationMenuItem(int id,int stringResource,int iconResource){
            this.id = id;
            this.iconResource = iconResource;
            this.stringResource = stringResource;
        }

        public int getId() {
            return id;
        }

        public int getIconResource() {
            return iconResource;
        }

        public int getStringResource() {
            return stringResource;
        }
    }

    /**
     * Returning true tells the menu to move its highlight to the selected row.
     */
    public interface NavigationMenuListener{
        /**
         * Called for registering actions on menu item selections
         * @param item - selected item
         */
        boolean onNavigationMenuSelected(int position, NavigationMenuItem item);
    }
}
