/*
 * Paints its image through a BitmapShader into a rounded rectangle whose corner radius is
 * borderWidth, cropped centre-style to the padded content area. Every image setter turns the
 * drawable into a bitmap via refreshBitmap, then setupShader rebuilds the shader, rects and scale
 * matrix. That setup waits until the constructor has finished and the view has a size, and
 * onSizeChanged repeats it. The scale type is fixed at CENTER_CROP, adjustViewBounds cannot be
 * turned on, and disableCircularTransformation hands drawing back to ImageView.
 */
package com.belrivan.library.xqopenlibrary.customViews;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class RoundImageView extends AppCompatImageView {
  private static final ScaleType DEFAULT_SCALE_TYPE = ScaleType.CENTER_CROP;
  private static final Bitmap.Config BITMAP_CONFIG = Bitmap.Config.ARGB_8888;

  private RectF viewRect = new RectF(), borderRect = new RectF();
  private Paint paint = new Paint();
  private Matrix shaderMatrix = new Matrix();
  private BitmapShader shader;

  private Bitmap bitmap;//드로어블 그림
  private int bitmapWidth, bitmapHeight, borderWidth;
  private boolean disableCircularTransformation, pendingSetup, ready;

  private ColorFilter colorFilter;

  /**
   * A BitmapDrawable gives its own bitmap; a ColorDrawable is one colour, so a 2x2 bitmap is
   * enough for the clamped shader to stretch; anything else is rendered at its intrinsic size, and
   * a size of 0 or -1 makes createBitmap throw, which is caught and yields null.
   */
  private Bitmap drawableToBitmap( final Drawable drawable ) {
    if ( drawable == null ) {
      return null;
    }

    if ( drawable instanceof BitmapDrawable ) {
      return ( ( BitmapDrawable ) drawable ).getBitmap();
    }

    try {
      Bitmap canvasBitmap;

      if ( drawable instanceof ColorDrawable ) {
        canvasBitmap = Bitmap.createBitmap( 2, 2, BITMAP_CONFIG );
      } else {
        canvasBitmap = Bitmap.createBitmap( drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), BITMAP_CONFIG );
      }

      Canvas canvas = new Canvas( canvasBitmap );
      drawable.setBounds( 0, 0, canvas.getWidth(), canvas.getHeight() );
      drawable.draw( canvas );
      return canvasBitmap;
    } catch ( Exception e ) {
      e.printStackTrace();
    }

    return null;
  }

  private void updateColorFilter() {
    // Field initializers run only after the superclass constructor returns, so a call arriving
    // during that constructor finds paint still null.
    if ( paint != null ) {
      paint.setColorFilter( colorFilter );
    }
  }

  /** Draws a rounded rectangle whose corner radius is the border width. */
  private void drawBorder( Canvas canvas, RectF rectF, int borderWidth ) {
    // Two crossing rectangles, one inset vertically and one horizontally by borderWidth, plus a
    // circle of radius borderWidth at each inner corner, together cover the rounded shape, which
    // the shader fills with the image; with borderWidth 0 it is a plain rectangle.
    canvas.drawRect( rectF.left, rectF.top + borderWidth, rectF.right, rectF.bottom - borderWidth, paint );
    canvas.drawRect( rectF.left + borderWidth, rectF.top, rectF.right - borderWidth, rectF.bottom, paint );

    canvas.drawCircle( rectF.left + borderWidth, rectF.top + borderWidth, borderWidth, paint );
    canvas.drawCircle( rectF.right - borderWidth, rectF.top + borderWidth, borderWidth, paint );
    canvas.drawCircle( rectF.left + borderWidth, rectF.bottom - borderWidth, borderWidth, paint );
    canvas.drawCircle( rectF.right - borderWidth, rectF.bottom - borderWidth, borderWidth, paint );
  }

  private void refreshBitmap() {
    if ( disableCircularTransformation ) {
        bitmap = null;
    } else {
    	bitmap = drawableToBitmap( getDrawable() );
    }

    setupShader();
  }

  /** Sets up the shader, paint, rects and matrix from the current bitmap. */
  private void setupShader() {
    // Image setters called from the superclass constructor arrive before ready is set; the bitmap
    // is kept but setup waits, and onSizeChanged runs it later.
    if ( !ready ) {
      pendingSetup = true;
      return;
    }

    // Before layout there is no size to fit; the check skips only when width and height are both
    // zero.
    if ( getWidth() == 0 && getHeight() == 0 ) {
      return;
    }

    // With no bitmap the redraw clears the old image, since onDraw paints only when bitmap is set.
    if ( bitmap == null ) {
      invalidate();
      return;
    }

    shader = new BitmapShader( bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP );

    paint.setAntiAlias( true );
    paint.setShader( shader );
    bitmapHeight = bitmap.getHeight();
    bitmapWidth = bitmap.getWidth();

    viewRect.set( getDrawRect() );
    borderRect.set( viewRect );

    updateColorFilter();
    updateShaderMatrix();
    invalidate();
  }

  private RectF getDrawRect() {
    final int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
    final int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();

    final float x = getPaddingLeft();
    final float y = getPaddingTop();

    return new RectF( x, y, x + viewWidth, y + viewHeight );
  }

  private void updateShaderMatrix() {
    float scale;
    float dx = 0;
    float dy = 0;
    shaderMatrix.set( null );
    // Compares aspect ratios by cross-multiplying: a relatively wider bitmap is scaled to the rect
    // height and centred horizontally, otherwise to the width and centred vertically. Example: a
    // 200x100 bitmap in a 100x100 rect gives 20000 > 10000, scale 1 and dx -50, showing the middle
    // 100 columns.
    if ( bitmapWidth * borderRect.height() > borderRect.width() * bitmapHeight ) {
      scale = borderRect.height() / (float) bitmapHeight;
      dx = ( borderRect.width() - bitmapWidth * scale ) * 0.5f;
    } else {
      scale = borderRect.width() / (float) bitmapWidth;
      dy = ( borderRect.height() - bitmapHeight * scale ) * 0.5f;
    }

    shaderMatrix.setScale( scale, scale );
    // Adding 0.5 before the int cast rounds the centring offsets to whole pixels; the rect's left
    // and top then shift the image past the padding.
    shaderMatrix.postTranslate( (int) ( dx + 0.5f + borderRect.left ), (int) ( dy + 0.5f ) + borderRect.top );
    shader.setLocalMatrix( shaderMatrix );
  }


  public int getBorderWidth() {
    return borderWidth;
  }

  @Override
  public ColorFilter getColorFilter() {
    return colorFilter;
  }

  @Override
  public ScaleType getScaleType() {
    return DEFAULT_SCALE_TYPE;
  }

  @Override
  protected void onDraw( Canvas canvas ) {
    // When disabled the normal ImageView drawing runs; otherwise super.onDraw is never called, so
    // only the shader shape appears.
    if ( disableCircularTransformation ) {
      super.onDraw( canvas );
      return;
    }

    if ( bitmap != null ) {
      drawBorder( canvas, borderRect, borderWidth );
    }
  }

  @Override
  protected void onSizeChanged( int w, int h, int oldw, int oldh ) {
    super.onSizeChanged( w, h, oldw, oldh );
    setupShader();
  }

  @Override
  public void setAdjustViewBounds( boolean adjustViewBounds ) {
    if ( adjustViewBounds ) {
      throw new IllegalArgumentException( "adjustViewBounds not supported." );
    }
  }

  public void setBorderWidth( int borderWidth ) {
    if ( borderWidth == this.borderWidth ) {
        //如果一样就不需要修改
      return;
    }

    this.borderWidth = borderWidth;
    setupShader();
  }

  @Override
  public void setColorFilter( ColorFilter cf ) {
    if ( cf == colorFilter ) {
      return;
    }

    // The filter is kept here and takes effect through the shader paint.
    colorFilter = cf;
    updateColorFilter();
    invalidate();
  }

  public void setDisableCircularTransformation( boolean disableCircularTransformation ) {
    if ( this.disableCircularTransformation == disableCircularTransformation ) {
        //参数一样不需要修改
      return;
    }

    this.disableCircularTransformation = disableCircularTransformation;
    // Disabling drops the bitmap, so setupShader only redraws; enabling again converts the current
    // drawable anew.
    refreshBitmap();
  }

  @Override
  public void setImageBitmap( Bitmap bm ) {
    super.setImageBitmap( bm );
    refreshBitmap();
  }

  @Override
  public void setImageDrawable( Drawable drawable ) {
    super.setImageDrawable( drawable );
    refreshBitmap();
  }

  @Override
  public void setImageResource( int resId ) {
    super.setImageResource( resId );
    refreshBitmap();
  }

  @Override
  public void setImageURI( Uri uri ) {
    super.setImageURI( uri );
    refreshBitmap();
  }

  @Override
  public void setScaleType( ScaleType scaleType ) {
    // Only CENTER_CROP passes, and passing it changes nothing because getScaleType always reports
    // it.
    if ( scaleType != DEFAULT_SCALE_TYPE ) {
      throw new IllegalArgumentException( String.format( "ScaleType %s not supported.", scaleType ) );
    }
  }

  public RoundImageView( Context context ) {
    this( context, null );
  }

  public RoundImageView( Context context, AttributeSet attrs ) {
    super( context, attrs );
    // Set only after super returns, which is what holds setup back during the superclass
    // constructor.
    ready = true;
  }
}
