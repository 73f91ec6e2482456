/*
 * Draws the picture into a new bitmap of the same size, filling a rounded rectangle inset by the
 * margin, then strokes the border along that same rectangle. Picasso calls transform on its worker
 * thread and caches the result under key.
 */
package com.normevo.whispering.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

/**
 * Picasso transformation: rounds the picture's corners and draws a border of the given colour and
 * width (margin) around it.
 */
public class RoundedTransform implements Transformation {
    private final int radius;
    private final int margin;
    private final String borderColor;

    public RoundedTransform(int radius, int margin, String borderColor) {
        this.radius = radius;
        this.margin = margin;
        this.borderColor = borderColor;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        Bitmap output = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        // For a 200×200 picture with margin 4, the rounded shape spans 4 to 196 on both axes.
        RectF bounds = new RectF(margin, margin, source.getWidth() - margin, source.getHeight() - margin);
        Paint picture = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The shader keeps the picture at its own position, so the inset shape shows the picture's
        // own pixels, not a scaled copy.
        picture.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(bounds, radius, radius, picture);
        Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
        border.setStyle(Paint.Style.STROKE);
        // The stroke is centred on the rectangle's edge, so with margin 4 two pixels fall outside
        // the shape and two cover the picture.
        border.setStrokeWidth(margin);
        // Color.parseColor throws on text it can't read as a colour.
        border.setColor(Color.parseColor(borderColor));
        canvas.drawRoundRect(bounds, radius, radius, border);
        if (output != source) {
            // Picasso expects a transformation that returns a new bitmap to recycle the source.
            source.recycle();
        }
        return output;
    }

    @Override
    public String key() {
        // Every parameter is part of the key, so the same image with two different borders is
        // cached twice.
        return "rounded(" + radius + "," + margin + "," + borderColor + ")";
    }
}
