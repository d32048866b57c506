/*
 * Holds the views of an anchor header layout (a round head image, a name text and a status view)
 * and the two bound variables that a concrete subclass reads when it refreshes them.
 */
package com.tg.live.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.tg.live.entity.ListBean;
import com.tg.live.ui.view.AnchorStatusView;
import com.tg.live.ui.view.CircleImageView;

public abstract class AnchorHeadBaseBinding extends ViewDataBinding {

    /**
     * These are set through the subclass setters and may be null; AnchorHeadBinding treats null as
     * no name and normal visibility.
     */
    protected ListBean item;
    protected Integer status;

    protected AnchorHeadBaseBinding(Object bindingComponent, View root, int localFieldCount,
                                    CircleImageView headImage, TextView nameView,
                                    AnchorStatusView statusView) {
        super(bindingComponent, root, localFieldCount);
        this.headImage = headImage;
        this.nameView = nameView;
        this.statusView = statusView;
    }

    public final CircleImageView headImage;
    public final TextView nameView;
    public final AnchorStatusView statusView;
}
