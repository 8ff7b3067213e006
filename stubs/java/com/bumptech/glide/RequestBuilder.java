// Stand-in for Glide's RequestBuilder (the library isn't served): the options and listener the app sets, carried out by
// Picasso when the load goes into an ImageView; a drawable resource is set on the view as it is.
package com.bumptech.glide;

import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;

public class RequestBuilder<TranscodeType> {
    private final RequestManager manager;
    private final Object model;
    private final RequestOptions options = new RequestOptions();
    private int placeholderId;
    private boolean centerCrop;
    private RequestListener<TranscodeType> listener;

    RequestBuilder(RequestManager manager, Object model) {
        this.manager = manager;
        this.model = model;
    }

    public RequestBuilder<TranscodeType> apply(RequestOptions o) {
        options.merge(o);
        return this;
    }

    public RequestBuilder<TranscodeType> placeholder(int resourceId) {
        placeholderId = resourceId;
        return this;
    }

    public RequestBuilder<TranscodeType> centerCrop() {
        centerCrop = true;
        return this;
    }

    public RequestBuilder<TranscodeType> listener(RequestListener<TranscodeType> l) {
        listener = l;
        return this;
    }

    @SuppressWarnings("unchecked")
    public void into(ImageView view) {
        Picasso picasso = Picasso.get();
        picasso.cancelRequest(view);
        if (model == null || (model instanceof String && ((String) model).trim().isEmpty())) {
            // Glide fails a load without a model: the placeholder (or nothing) stays and the listener hears of it.
            if (placeholderId != 0) view.setImageResource(placeholderId); else view.setImageDrawable(null);
            if (listener != null) listener.onLoadFailed(new GlideException("Received null model"), model, null, true);
            return;
        }
        if (model instanceof Integer) {
            // Glide shows any drawable resource (XML shapes too, which Picasso can't decode): set it as it is.
            view.setImageResource((Integer) model);
            if (listener != null) listener.onResourceReady((TranscodeType) view.getDrawable(), model, null, DataSource.LOCAL, true);
            return;
        }
        // Glide reads a string without a scheme as a file path.
        RequestCreator request = Uri.parse((String) model).getScheme() == null ? picasso.load(new File((String) model)) : picasso.load((String) model);
        if (placeholderId != 0) request.placeholder(placeholderId);
        if (options.width > 0 && options.height > 0) {
            request.resize(options.width, options.height);
            // Without an override size no crop happens here, unlike Glide, which crops to the
            // view.
            if (centerCrop) request.centerCrop();
        }
        request.into(view, new Callback() {
            @Override
            public void onSuccess() {
                DataSource source = model instanceof String && ((String) model).startsWith("http") ? DataSource.REMOTE : DataSource.LOCAL;
                if (listener != null) listener.onResourceReady((TranscodeType) view.getDrawable(), model, null, source, true);
            }

            @Override
            public void onError(Exception e) {
                if (listener != null) listener.onLoadFailed(new GlideException(String.valueOf(e.getMessage())), model, null, true);
            }
        });
    }
}
