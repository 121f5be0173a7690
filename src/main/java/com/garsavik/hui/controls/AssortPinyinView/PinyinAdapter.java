/*
 * Expandable list adapter that shows student organizations grouped by index letter. The items list
 * is the source of truth. Every change rebuilds a fresh AssortPinyinList by adding all items,
 * which keys them through PinyinKeyExtractor, and then sorting with PinyinSorter. Groups become
 * letter headers and children become organization rows. Rows load their image through the shared
 * ImageLoader unless the Wi-Fi-only image setting is on and Wi-Fi is off. Callers must go through
 * setItems or addItems so the index stays in step with the items.
 */
package com.garsavik.hui.controls.AssortPinyinView;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garsavik.hui.App;
import com.garsavik.hui.AppUtils;
import com.garsavik.hui.R;
import com.garsavik.hui.models.StudentOrganizationBriefInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.sorting.PinyinSorter;

public class PinyinAdapter extends BaseExpandableListAdapter {
    /**
     * This is replaced on every rebuild, so a reference obtained from getPinyinList goes stale
     * after setItems or addItems.
     */
    private AssortPinyinList pinyinList;
    private Context context;
    private LayoutInflater inflater;
    /**
     * The caller's list is kept, not copied, so addItems appends into that same list.
     */
    private List<StudentOrganizationBriefInfo> items;
    private PinyinSorter sorter;
    private ImageLoader imageLoader;
    private DisplayImageOptions displayOptions;
    private ImageLoadingListenerImpl imageLoadingListener;

    public PinyinAdapter(Context context,
                         List<StudentOrganizationBriefInfo> items) {
        pinyinList = new AssortPinyinList();
        sorter = new PinyinSorter();
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.items = items;
        // With null items the freshly created AssortPinyinList is already empty, so no rebuild is
        // needed.
        if (items == null) {
            this.items = new ArrayList<StudentOrganizationBriefInfo>();
        } else {
            rebuildIndex();
        }
        imageLoader = ImageLoader.getInstance();
        // The same drawable serves as the loading, empty-URI and failure image. Images are drawn
        // with corners rounded to radius 10 and cached in memory and on disk.
        displayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.tabs_team_selected)
                .showImageForEmptyUri(R.drawable.tabs_team_selected)
                .showImageOnFail(R.drawable.tabs_team_selected).cacheInMemory(true)
                .displayer(new RoundedBitmapDisplayer(10)).cacheOnDisc(true)
                .considerExifParams(true).build();
        imageLoadingListener = new ImageLoadingListenerImpl();
    }

    /**
     * A new AssortPinyinList is built rather than the old one cleared; items are keyed as they are
     * added and the groups are sorted once at the end.
     */
    private void rebuildIndex() {
        pinyinList = new AssortPinyinList();
        for (StudentOrganizationBriefInfo item : items) {
            pinyinList.getGroups().add(item);
        }

        pinyinList.getGroups().sort(sorter);
    }

    /**
     * A null argument is treated as an empty list, which leaves zero groups.
     */
    public void setItems(List<StudentOrganizationBriefInfo> items) {
        if (items == null) {
            items = new ArrayList<StudentOrganizationBriefInfo>();
        }

        this.items = items;

        rebuildIndex();

        this.notifyDataSetChanged();
    }

    /**
     * The argument must be non-null. Each call rebuilds and re-sorts the whole index, not just the
     * new items.
     */
    public void addItems(List<StudentOrganizationBriefInfo> items) {
        for (int i = 0; i < items.size(); i++) {
            this.items.add(items.get(i));
        }

        rebuildIndex();

        this.notifyDataSetChanged();
    }

    public AssortPinyinList getPinyinList() {
        return pinyinList;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return pinyinList.getGroups().getValue(groupPosition, childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are only positions, which matches hasStableIds returning false.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder;
        // Recycled rows carry their looked-up views in the tag, so findViewById runs only when a
        // row is first inflated.
        if (convertView == null) {
            holder = new ChildViewHolder();
            convertView = inflater.inflate(R.layout.stu_org_list_item, null);
            holder.name = (TextView) convertView
                    .findViewById(R.id.organization_list_item_name);
            holder.intro = (TextView) convertView
                    .findViewById(R.id.organization_list_item_intro);
            holder.num = (TextView) convertView
                    .findViewById(R.id.organization_list_item_num);
            holder.image = (ImageView) convertView
                    .findViewById(R.id.organization_list_item_image);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }

        StudentOrganizationBriefInfo item = pinyinList.getGroups().getValue(
                groupPosition, childPosition);

        holder.name.setText(item.getOrgName());
        holder.intro.setText(item.getIntro());
        // The member count is shown with the 人 counter appended.
        holder.num.setText(item.getMemberNum() + "人");

        // When the Wi-Fi-only setting is on and there is no Wi-Fi, the placeholder is shown and no
        // image is requested.
        if (App.isShowImageInWifi(this.context)
                && !AppUtils.isWifiConnected(this.context)) {
            holder.image.setImageResource(R.drawable.tabs_team_selected);
        } else {
            // The shared listener fades the image in only the first time its URL is displayed.
            imageLoader.displayImage(item.getImage(), holder.image,
                    displayOptions, imageLoadingListener);
        }
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return pinyinList.getGroups().getValueList(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return pinyinList.getGroups().getValueList(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return pinyinList.getGroups().getKeyCount();
    }

    /**
     * The id is the index letter's character code, so "A" gives 65. It is recomputed from the
     * first child's name, which is the same rule that keyed the group.
     */
    @Override
    public long getGroupId(int groupPosition) {
        return pinyinList.toIndexLetter(pinyinList.getGroups()
                .getValue(groupPosition, 0).getOrgName()).charAt(0);
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        // The header is inflated once per recycled view. Making it clickable lets the header
        // consume taps itself instead of passing them to the list's group click handling.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_group_item, null);
            convertView.setClickable(true);
        }

        // The header text is recomputed from the group's first child on every bind.
        TextView name = (TextView) convertView.findViewById(R.id.name);
        name.setText(pinyinList.toIndexLetter(pinyinList.getGroups()
                .getValue(groupPosition, 0).getOrgName()));

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    public static class ChildViewHolder {
        public TextView name;
        public TextView intro;
        public TextView num;
        public ImageView image;
    }

    /**
     * loadedUrls is static, so the record of already faded-in URLs is shared by all adapters for
     * the life of the process. It is wrapped in a synchronized list because image callbacks may
     * come from other threads.
     */
    public static class ImageLoadingListenerImpl extends SimpleImageLoadingListener {

        public static final List<String> loadedUrls = Collections
                .synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                boolean firstDisplay = !loadedUrls.contains(imageUri);
                if (firstDisplay) {
                    // The fade runs for 500 ms and only for a URL not yet in loadedUrls; later
                    // displays of the same URL appear without animation.
                    FadeInBitmapDisplayer.animate(imageView, 500);
                    loadedUrls.add(imageUri);
                }
            }
        }
    }
}
