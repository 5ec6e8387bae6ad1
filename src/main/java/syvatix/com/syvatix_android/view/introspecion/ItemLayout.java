/*
 * Inflates a layout with seven image slots, paints each slot with a face image picked by the
 * matching item's value, and reports taps as the item stored in that slot's tag. The constructor
 * collects the slots in order date1 to date7, init fills and wires them, and the listener given to
 * setImageClick receives the taps. That listener is read when a tap happens, so it may be set
 * before or after init.
 */
package syvatix.com.syvatix_android.view.introspecion;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import syvatix.com.syvatix_android.R;
import syvatix.com.syvatix_android.bean.IntrospectionItem;

public class ItemLayout extends LinearLayout implements View.OnClickListener {

    /**
     * Slots in index order, so item i of the list passed to init lands in slot i.
     */
    private List<ImageView> imageViews;


    public ItemLayout(Context context) {
        this(context, null);
    }

    public ItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        View root = LayoutInflater.from(context).inflate(R.layout.introspection_item_layout, this, true);
        imageViews = new ArrayList<>();
        ImageView date1 = (ImageView) root.findViewById(R.id.date1);
        imageViews.add(date1);
        ImageView date2 = (ImageView) root.findViewById(R.id.date2);
        imageViews.add(date2);
        ImageView date3 = (ImageView) root.findViewById(R.id.date3);
        imageViews.add(date3);
        ImageView date4 = (ImageView) root.findViewById(R.id.date4);
        imageViews.add(date4);
        ImageView date5 = (ImageView) root.findViewById(R.id.date5);
        imageViews.add(date5);
        ImageView date6 = (ImageView) root.findViewById(R.id.date6);
        imageViews.add(date6);
        ImageView date7 = (ImageView) root.findViewById(R.id.date7);
        imageViews.add(date7);
    }

    /**
     * Expects at most seven items, because an eighth makes imageViews.get(7) throw
     * IndexOutOfBoundsException. Slots past the end of data keep their layout image and a null
     * tag, yet still get the click listener, so tapping one hands null to the callback.
     */
    public void init(List<IntrospectionItem> data) {
        for (int i = 0; i < data.size(); i++) {
            IntrospectionItem item = data.get(i);
            // A value other than 0, 1 or 2 leaves the slot's image as it was, but the item is
            // still stored as its tag.
            if (item.getValue() == 2) {
                // 开心表情
                imageViews.get(i).setImageResource(R.drawable.happy_1);
            }else if (item.getValue() == 1) {
                // 一般表情
                imageViews.get(i).setImageResource(R.drawable.normal_1);
            }else if (item.getValue() == 0){
                // 难过表情
                imageViews.get(i).setImageResource(R.drawable.unhappy_1);
            }
            imageViews.get(i).setTag(item);
        }

        for (ImageView imageView : imageViews) {
            imageView.setOnClickListener(this);
        }
    }


    @Override
    public void onClick(View v) {
        // With no listener registered, taps are ignored.
        if (imageClick != null) {
            imageClick.onClick((IntrospectionItem) v.getTag());
        }
    }


    private ImageClick imageClick;

    public interface ImageClick {
        public void onClick(IntrospectionItem item);
    }

    public void setImageClick(ImageClick imageClick) {
        this.imageClick = imageClick;
    }
}
