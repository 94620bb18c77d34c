/*
 * A list preference that lets the player pick a card-back image from a dialog and shows the pick
 * on its own row. The choices are a default image read from the app's files directory plus one
 * image per key in the "RewardCards" string set, each scaled to 200 pixels high. The chosen key
 * lives in shared preferences under the icon preference key, with "remote_0" as the default.
 * Clicking a dialog row marks that item checked and closes the dialog; onDialogClosed then stores
 * the checked key and refreshes the row's preview. The item list is built lazily on first need and
 * shared by the preview and the dialog adapter.
 */
package com.nortaren.ronda.game.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.preference.ListPreference;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import config.Log;
import prefs.PreferencesHelper;
import resources.IdResIds;
import resources.LayoutResIds;
import resources.StringResIds;

public class IconPickerPreference extends ListPreference
{
    /**
     * Holds a dialog row's image and radio button; it is stored as the row view's tag.
     */
    private static class IconViewHolder
    {
        private ImageView icon;
        private RadioButton radioButton;
    }

    /**
     * One pickable image: its preference key, the scaled bitmap and whether it is the current
     * choice.
     */
    private static class IconItem
    {
        private String key;
        private Bitmap bitmap;
        private boolean checked;

        private IconItem(String key, Bitmap bitmap, boolean checked)
        {
            this.key = key;
            this.bitmap = bitmap;
            this.checked = checked;
        }
    }

    /**
     * Works on the same list object as iconItems, so checked flags changed by a click are the ones
     * onDialogClosed reads.
     */
    private class IconAdapter extends ArrayAdapter  {

        private Context context;
        private int layoutResId;
        private List items;

        private IconAdapter(Context context, int layoutResId, List items)
        {
            super(context, layoutResId, items);

            this.context = context;
            this.layoutResId = layoutResId;
            this.items = items;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            View layout;
            IconViewHolder holder;
            LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // A fresh row is inflated on every call whenever an inflater is available; convertView
            // is only reused when none can be obtained.
            if (inflater != null)
            {
                layout = inflater.inflate(layoutResId, parent, false);
                holder = new IconViewHolder();
                holder.icon = (ImageView)layout.findViewById(IdResIds.itemIcon);
                holder.radioButton = (RadioButton)layout.findViewById(IdResIds.itemRadio);
                layout.setTag(holder);
            }
            else
            {   // can not get LayoutInflater
                layout = convertView;
                holder = (IconViewHolder)layout.getTag();
            }
            Bitmap bitmap = ((IconItem)items.get(position)).bitmap;
            holder.icon.setImageBitmap(bitmap);
            holder.radioButton.setChecked(((IconItem)items.get(position)).checked);
            // For example, with three items and a click on position 1, the flags become false,
            // true, false. Dismissing the dialog leads to onDialogClosed, which saves the newly
            // checked key.
            layout.setOnClickListener(new View.OnClickListener()
            {   @Override
                public void onClick(View v)
                {
                    for (int i = 0; i < items.size(); i++)
                        ((IconItem)items.get(i)).checked = (i == position);
                    getDialog().dismiss();
                }
            });
            return layout;
        }
    }

    private Context context;
    private SharedPreferences prefs;
    private Resources resources;

    /**
     * The preview image on the preference row; it stays null until a row view has been created or
     * bound.
     */
    private ImageView iconView;

    /**
     * Filled once by fillIconsBitmaps and kept for the life of this preference.
     */
    private List iconItems = new ArrayList();
    private String selectedKey;

    public IconPickerPreference(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        this.context = context;
        resources = context.getResources();
        prefs = PreferencesHelper.get(context);
    }

    @Override
    protected View onCreateView(ViewGroup parent)
    {
        View view = super.onCreateView(parent);
        // Looked up only once here; onBindView looks it up again on every bind.
        if (iconView == null)
            iconView = (ImageView)view.findViewById(IdResIds.preferenceIcon);
        return view;
    }

    @Override
    protected void onBindView(View view)
    {
        super.onBindView(view);

        // Read again on each bind, so the preview follows a value written elsewhere.
        selectedKey = prefs.getString(resources.getString(StringResIds.iconPrefKey), "remote_0");
        // A rebuilt or recycled row is a new view: the icon is looked up on the row being bound
        // and shows the chosen key.
        iconView = (ImageView)view.findViewById(IdResIds.preferenceIcon);
        updateIcon();
    }

    @Override
    protected void onBindDialogView(View view)
    {
        super.onBindDialogView(view);
    }

    @Override
    protected void onPrepareDialogBuilder(AlertDialog.Builder builder)
    {
        // Only Cancel is offered, because clicking a row both picks and closes.
        builder.setNegativeButton("Cancel", null);
        builder.setPositiveButton(null, null);
        Log.error("RondaMainPrefs", "onPrepareDialogBuilder-1-iconItems=" + iconItems);
        fillIconsBitmaps();
        Log.error("RondaMainPrefs", "onPrepareDialogBuilder-2-iconItems=" + iconItems);
        // Reached when the default image and every reward image failed to load.
        if (iconItems == null || iconItems.isEmpty())
            throw new IllegalStateException("ListPreference requires an entries array and an entryValues array which are both the same length");

        builder.setAdapter(new IconAdapter(context, LayoutResIds.iconItem, iconItems), null);
    }

    /**
     * Builds the list only while it is empty. Once any bitmap has loaded, later changes to the
     * reward set are not picked up by this instance; while nothing has loaded, every call tries
     * again.
     */
    private void fillIconsBitmaps(){
        Log.error("RondaMainPrefs", "fillIconsBitmaps-1-iconItems=" + iconItems);
        if(iconItems == null || iconItems.isEmpty()){
            Set<String> rewards = prefs.getStringSet("RewardCards", new HashSet<>());
            selectedKey = prefs.getString(resources.getString(StringResIds.iconPrefKey), "remote_0");

            iconItems = new ArrayList();
            try {
                // A missing or unreadable file makes decodeFile return null, and addIconItem skips
                // null bitmaps.
                Bitmap bmp = BitmapFactory.decodeFile(context.getFilesDir().getAbsoluteFile() + File.separator + "Resources" + File.separator + "img/remote_0.png");
                addIconItem (bmp, "remote_0");
            }catch (Exception ex){
            }

            for (String k : rewards) {
                // The default key is skipped here so it is not listed twice.
                if(k.equals("remote_0"))
                    continue;
                // For example, reward key "7" is read from "versoone_7.png" in the app's private
                // files.
                String fileName = "versoone_" + k + ".png";
                try (FileInputStream inputStream = context.openFileInput(fileName)) {
                    Bitmap bmp = BitmapFactory.decodeStream(inputStream);
                    addIconItem (bmp, k);
                } catch (Exception ex) {
                    // no file was found
                }
            }
        }
    }

    private void addIconItem (Bitmap icon, String key){
        if (icon != null)
        {
            // Keeps the aspect ratio at a height of 200. For example, a 300×400 source gives a
            // ratio of 0.75 and a width of 150.
            float ratio = (float)icon.getWidth() / icon.getHeight();
            int newHeight = 200, newWidth = Math.round(ratio * newHeight);
            Bitmap bitmap = Bitmap.createScaledBitmap(icon, newWidth, newHeight, false);
            // The checked flag is fixed when the list is built; only clicks change it afterwards.
            iconItems.add(new IconItem(key, bitmap, selectedKey.contentEquals(key)));
        }
    }

    private void updateIcon()
    {
        Log.error("RondaMainPrefs", "updateIcon-1-iconItems=" + selectedKey);
        fillIconsBitmaps();
        Log.error("RondaMainPrefs", "updateIcon-2-iconItems=" + selectedKey);
        // The list is filled before this check, so it is ready for the dialog even when no row
        // view exists yet.
        if (iconView == null)
            return;
        // Shows the first item whose key matches. If no item matches, the preview keeps its
        // previous image.
        for (IconItem item: (List<IconItem>)iconItems )
            if (item.bitmap != null && item.key.equals(selectedKey))
            {
                iconView.setImageBitmap(item.bitmap);
                iconView.setTag(selectedKey);
                break;
            }
    }

    @Override
    protected void onDialogClosed(boolean positiveResult)
    {
        super.onDialogClosed(positiveResult);
        // Runs on every close, Cancel included. When no new row was clicked, the item checked at
        // build time or by an earlier pick is written again; if no item is checked, nothing is
        // saved.
        if (iconItems == null)
            return;
        for (IconItem item: (List<IconItem>)iconItems) // to able get one selection only
            if (item.checked)
            {   SharedPreferences.Editor editor = prefs.edit();
                editor.putString(resources.getString(StringResIds.iconPrefKey), item.key);
                editor.apply();
                // selectedKey must be updated before updateIcon, which matches items against it.
                selectedKey = item.key;
                updateIcon();
                break;
            }
    }
}
