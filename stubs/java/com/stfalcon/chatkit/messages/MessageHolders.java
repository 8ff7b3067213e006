// Stand-in for the ChatKit fork's MessageHolders (the library isn't served): the registry that picks a holder class,
// layout and payload per message content type, the library's own image row, and the holder bases the app's message
// rows extend. View ids and the image row's layout (item_image_message) are looked up by name, since the stand-in has
// no R of its own.
package com.stfalcon.chatkit.messages;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.stfalcon.chatkit.commons.ImageLoader;
import com.stfalcon.chatkit.commons.models.IMessage;
import com.stfalcon.chatkit.commons.models.MessageContentType;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MessageHolders {
    private final List<ContentType> types = new ArrayList<>();

    /** Tells whether a message has the content of a registered type. */
    public interface ContentChecker<MESSAGE extends IMessage> {
        boolean hasContentFor(MESSAGE message, byte type);
    }

    private static final class ContentType {
        final byte type;
        final Class<? extends BaseMessageViewHolder> holder;
        final Object payload;
        final int layout;
        final ContentChecker checker;

        ContentType(byte type, Class<? extends BaseMessageViewHolder> holder, Object payload, int layout, ContentChecker checker) {
            this.type = type;
            this.holder = holder;
            this.payload = payload;
            this.layout = layout;
            this.checker = checker;
        }
    }

    /** Registers a content type; a message is shown by the first type whose checker accepts it. */
    public <MESSAGE extends IMessage> MessageHolders registerContentType(byte type, Class<? extends BaseMessageViewHolder> holder,
                                                                         Object payload, int layout, ContentChecker<MESSAGE> checker) {
        types.add(new ContentType(type, holder, payload, layout, checker));
        return this;
    }

    /** The library's own row for a picture, one for both directions, taken before the registered types. */
    private static final int VIEW_TYPE_IMAGE = -1;

    @SuppressWarnings("unchecked")
    int getViewType(IMessage message) {
        if (message instanceof MessageContentType.Image && ((MessageContentType.Image) message).getImageUrl() != null) {
            return VIEW_TYPE_IMAGE;
        }
        for (int i = 0; i < types.size(); i++) {
            if (types.get(i).checker.hasContentFor(message, types.get(i).type)) return i;
        }
        throw new IllegalStateException("No content type registered for message " + message.getId());
    }

    BaseMessageViewHolder create(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_IMAGE) {
            int layout = parent.getResources().getIdentifier("item_image_message", "layout", parent.getContext().getPackageName());
            return new ImageMessageViewHolder<>(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false), null);
        }
        ContentType t = types.get(viewType);
        View v = LayoutInflater.from(parent.getContext()).inflate(t.layout, parent, false);
        try {
            java.lang.reflect.Constructor<? extends BaseMessageViewHolder> c = t.holder.getDeclaredConstructor(View.class, Object.class);
            c.setAccessible(true);
            return c.newInstance(v, t.payload);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create " + t.holder.getName(), e);
        }
    }

    static View find(View itemView, String name) {
        int id = itemView.getResources().getIdentifier(name, "id", itemView.getContext().getPackageName());
        return id == 0 ? null : itemView.findViewById(id);
    }

    /** Base of every message row: the time label, the fork's click area, selection and the image loader. */
    public abstract static class BaseMessageViewHolder<MESSAGE extends IMessage> extends RecyclerView.ViewHolder {
        protected final Object payload;
        protected ImageLoader imageLoader;
        protected TextView time;
        protected View messageClickArea;
        private boolean isSelected;

        public BaseMessageViewHolder(View itemView, Object payload) {
            super(itemView);
            this.payload = payload;
            time = (TextView) find(itemView, "messageTime");
            messageClickArea = find(itemView, "messageClickArea");
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
            itemView.setSelected(selected);
        }

        public void onBind(MESSAGE message) {
            if (time != null) {
                time.setText(new SimpleDateFormat("HH:mm", Locale.getDefault()).format(message.getCreatedAt()));
            }
        }

        public void applyStyle(MessagesListStyle style) {
            if (time != null) time.setTextSize(TypedValue.COMPLEX_UNIT_PX, style.timeTextSizePx);
        }
    }

    /** Text row with a bubble: sets the message text. */
    public abstract static class BaseTextMessageViewHolder<MESSAGE extends IMessage> extends BaseMessageViewHolder<MESSAGE> {
        protected ViewGroup bubble;
        protected TextView text;

        public BaseTextMessageViewHolder(View itemView, Object payload) {
            super(itemView, payload);
            bubble = (ViewGroup) find(itemView, "bubble");
            text = (TextView) find(itemView, "messageText");
        }

        @Override
        public void onBind(MESSAGE message) {
            super.onBind(message);
            if (bubble != null) bubble.setSelected(isSelected());
            if (text != null) text.setText(message.getText());
        }

        @Override
        public void applyStyle(MessagesListStyle style) {
            super.applyStyle(style);
            if (text != null) text.setTextSize(TypedValue.COMPLEX_UNIT_PX, style.textSizePx);
        }
    }

    public static class IncomingTextMessageViewHolder<MESSAGE extends IMessage> extends BaseTextMessageViewHolder<MESSAGE> {
        public IncomingTextMessageViewHolder(View itemView, Object payload) {
            super(itemView, payload);
        }
    }

    public static class OutcomingTextMessageViewHolder<MESSAGE extends IMessage> extends BaseTextMessageViewHolder<MESSAGE> {
        public OutcomingTextMessageViewHolder(View itemView, Object payload) {
            super(itemView, payload);
        }
    }

    /** The image row: the message's image url loaded through the image loader. */
    public static class ImageMessageViewHolder<MESSAGE extends IMessage> extends BaseMessageViewHolder<MESSAGE> {
        protected ImageView image;

        public ImageMessageViewHolder(View itemView, Object payload) {
            super(itemView, payload);
            image = (ImageView) find(itemView, "image");
        }

        @Override
        public void onBind(MESSAGE message) {
            super.onBind(message);
            if (image != null && imageLoader != null && message instanceof MessageContentType.Image) {
                imageLoader.loadImage(image, ((MessageContentType.Image) message).getImageUrl(), getPayloadForImageLoader(message));
            }
        }

        /** Extra data handed to the image loader with the url (e.g. the preview size). */
        protected Object getPayloadForImageLoader(MESSAGE message) {
            return null;
        }
    }

    /** The fork's outgoing location row: a map preview, loaded as the image row loads its picture. */
    public static class OutcomingLocationMessageViewHolder<MESSAGE extends IMessage> extends ImageMessageViewHolder<MESSAGE> {
        public OutcomingLocationMessageViewHolder(View itemView, Object payload) {
            super(itemView, payload);
        }
    }
}
