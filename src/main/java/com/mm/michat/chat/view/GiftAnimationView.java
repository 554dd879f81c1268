/*
 * Draws a shower of copies of one bitmap that rise from below the view or fall from above it, each
 * copy with its own random size, position, speed and spin. start builds the particles from the
 * current view size and runs a 4000 ms ValueAnimator. Each update moves every particle by its
 * speed times the real time since the previous frame, then invalidates the view so onDraw paints
 * the particles still on screen. The listener set through setAnimationListener is told when the
 * animator ends.
 */
package com.mm.michat.chat.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

public class GiftAnimationView extends View {
    private static final float BASE_SCALE = 4.0f;
    private static final int MAX_PARTICLES = 100;

    public static interface AnimationEndListener {
        void onAnimationEnd();
    }

    private AnimationEndListener animationListener = null;

    int particleCount = 0;
    boolean sendUp = true;

    public GiftAnimationView(Context context, Bitmap image, int particleCount, boolean sendUp) {
        super(context);

        this.bitmap = image;

        // At most 100 particles are created, whatever count is passed.
        this.particleCount = Math.min(MAX_PARTICLES, particleCount);
        this.sendUp = sendUp;

        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        animator = ValueAnimator.ofFloat(0, 1);

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            boolean limitReached = false;

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (GiftAnimationView.this.particleCount >= 10 && limitReached != true) {
                    limitReached = true;
                }
                if (animation.getCurrentPlayTime() >= 1500 && limitReached != true) {
                    limitReached = true;
                }
                long current = System.currentTimeMillis();
                // Movement uses wall-clock time between updates, so speeds are in pixels and
                // degrees per second regardless of frame rate.
                float elapsedSeconds = (current - lastFrameTime) / 1000.0f;
                lastFrameTime = current;
                for (int i = 0; i < GiftAnimationView.this.particleCount; i++) {
                    GiftParticle p = particles.get(i);

                    // Particles already past the far edge are no longer moved.
                    if (GiftAnimationView.this.sendUp) {
                        p.y -= p.speedY * elapsedSeconds;
                        if (p.y + p.height < 0) {
                            continue;
                        }
                    } else {
                        p.y += p.speedY * elapsedSeconds;
                        if (p.y > getHeight()) {
                            continue;
                        }
                    }
                    p.x += p.speedX * elapsedSeconds;
                    p.rotation += p.spinSpeed * elapsedSeconds;
                }
                invalidate();

            }
        });

        animator.setDuration(4000);

        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator paramAnimator) {

            }

            @Override
            public void onAnimationRepeat(Animator paramAnimator) {

            }

            @Override
            public void onAnimationEnd(Animator paramAnimator) {
                // Animator.cancel also ends with onAnimationEnd, so calling stop, or restarting a
                // running view, notifies the listener too.
                if (animationListener != null)
                    animationListener.onAnimationEnd();
            }

            @Override
            public void onAnimationCancel(Animator paramAnimator) {
            }
        });
    }

    public void setAnimationListener(AnimationEndListener l)
    {
        this.animationListener = l;
    }

    /**
     * Particles are sized from getWidth and getHeight, so this must run after layout. Each call
     * replaces the particles of any earlier run.
     */
    public void start() {
        createParticles();

        lastFrameTime = System.currentTimeMillis();
        animator.cancel();
        animator.start();
    }

    public void stop() {
        animator.cancel();
    }

    long lastFrameTime;

    void createParticles() {
        particles.clear();
        for (int i = 0; i < particleCount; i++) {
            // screenAmount is capped at 10, so start positions are staggered over at most ten
            // bitmap heights beyond the edge.
            particles.add(GiftParticle.create(sendUp, getWidth(), getHeight(), Math.min(10, particleCount), bitmap, bitmapCache));
        }
    }

    ValueAnimator animator;

    Bitmap bitmap;

    ArrayList<GiftParticle> particles = new ArrayList<GiftParticle>();

    HashMap<Integer, Bitmap> bitmapCache = new HashMap<Integer, Bitmap>();

    Matrix matrix = new Matrix();

    Paint mPaint;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (particles.isEmpty()) return;
        GiftParticle p = null;
        for (int i = 0; i < particleCount; i++) {
            p = particles.get(i);
            // Skips particles that have left the view on the side they travel towards, or that
            // drifted sideways out of it.
            if( sendUp )
            {
                if (p.y + p.height < 0) continue;
                if (p.x > getWidth() || p.x < -p.width) continue;
            }
            else
            {
                if (p.y > getHeight()) continue;
                if (p.x > getWidth() || p.x < -p.width) continue;
            }

            // Rotates the scaled bitmap about its own centre, then places its top-left corner at
            // (x, y).
            matrix.setTranslate(-p.width / 2, -p.height / 2);
            matrix.postRotate(p.rotation);
            matrix.postTranslate(p.width / 2 + p.x, p.height / 2 + p.y);
            canvas.drawBitmap(p.bitmap, matrix, mPaint);

        }
    }

    public static class GiftParticle {
        int width, height;
        float x, y;
        float speedX, speedY;
        float spinSpeed;
        float rotation;
        Bitmap bitmap;

        static GiftParticle create(boolean sendUp, float width, float height, int screenAmount, Bitmap bitmap, HashMap<Integer, Bitmap> bitmapCache) {
            return new GiftParticle().init(sendUp, width, height, screenAmount, bitmap, bitmapCache);
        }

        GiftParticle init(boolean sendUp, float panelWidth, float panelHeight, int screenAmount, Bitmap bitmap, HashMap<Integer, Bitmap> bitmapCache) {
            Random r = new Random();
            // Width is random from 100 up to just under the bitmap width, so the source bitmap
            // must be wider than 100 pixels; height keeps the bitmap's aspect ratio.
            width = (int) (100 + r.nextInt(bitmap.getWidth() - 100));
            height = (int) (((float) bitmap.getHeight() / bitmap.getWidth()) * width);
            // x falls in [0, panelWidth - width), or in [0, 100) when the particle is at least as
            // wide as the panel.
            x = r.nextInt(((int) panelWidth - width) > 0 ? ((int) panelWidth - width) : 100);
            int baseSpeed = 0;
            // start just outside the panel on the side the particles come from
            if (sendUp) {
                y = height + r.nextInt(height * screenAmount) + panelHeight;
            } else {
                y = 0 - (height + r.nextInt(height * screenAmount));
            }

            // Horizontal drift ranges from -249 to 250 pixels per second.
            speedX = 250 - r.nextInt(500);
            if (sendUp) {
                // baseSpeed is the distance to cross the view divided by 4, so a particle needs
                // about 4 seconds, the animator's duration. Example for a rising particle: with a
                // panel height of 1600, a particle height of 200 and a random value of 300, y =
                // 2100, baseSpeed = (2100 + 200) / 4 = 575, and speedY falls between 575 and 631.
                baseSpeed = (int) ((Math.abs(y) + height) / BASE_SCALE);
            } else {
                baseSpeed = (int) ((Math.abs(y) + panelHeight) / BASE_SCALE);
            }

            speedY = baseSpeed + r.nextInt((int) (baseSpeed * 1.1f) - baseSpeed);

            // The starting angle is -45 to 44 degrees, and the spin is -60 to 29 degrees per
            // second.
            rotation = r.nextInt(90) - 45;
            spinSpeed = r.nextInt(90) - 60;
            // Scaled bitmaps are cached by width, which also fixes the height, so particles of
            // equal width share one bitmap; the cache is kept across runs.
            Bitmap indBitmap = bitmapCache.get(width);
            if (indBitmap == null) {
                this.bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
                bitmapCache.put(width, this.bitmap);
            } else
                this.bitmap = indBitmap;

            return this;
        }
    }


}
