/*
 * Builds and animates a 3D wallpaper scene of a frame model, a letters model and two photo panels
 * set back to back. initScene loads the models, takes their textures from the saved style, and
 * turns two saved photos into heart-cut panel textures through processImage. On each call,
 * updateScene spins the letters and panels while idle, adds one full extra turn after a swipe, and
 * shows only the panel facing the camera. Touch state arrives through static flags set by the
 * wallpaper engine, and the last swipe direction is stored as the idle spin speed.
 */
package com.midevex.lovedoors3d;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Shader;

import appbasic.BitmapUtils;
import appbasic.core.Object3d;
import appbasic.parser.ObjParser;
import appbasic.primitives.Rectangle;
import appbasic.values.TextureRef;

public class LoveDoorsScene extends appbasic.wallpaper.WallpaperSceneBase {

    private Context context;
    private Object3d lettersObject;
    private Object3d frontObject;
     Rectangle leftPanel, rightPanel;
     TextureRef texture;
     SharedPreferences prefs;


    public LoveDoorsScene(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void initScene() {
       prefs = context.getSharedPreferences(
                "com.midevex.lovedoors3d", Context.MODE_PRIVATE);

        scene.camera().position.setAll(0, 0, +5);

        ObjParser parser = new ObjParser(
                context.getResources(),
                "com.midevex.lovedoors3d:raw/bgwindow1_obj");


        parser.parse();

        frontObject = parser.getParsedObject("v");

        frontObject.position().x = -0.1f;
        frontObject.position().y = 0.0f;
        frontObject.position().z = -9f;
        frontObject.rotation().x = 0;
        frontObject.scale().x = frontObject.scale().y = frontObject.scale().z = 0.29f;
        scene.addChild(frontObject);


        parser = new ObjParser(
                context.getResources(),
                "com.midevex.lovedoors3d:raw/bgwindowletters1_obj");


        parser.parse();

        lettersObject = parser.getParsedObject("v4");

        lettersObject.position().x = 0.00f;
        lettersObject.position().y = 0.6f;
        lettersObject.position().z = -8f;
        lettersObject.rotation().x = 0;

        lettersObject.scale().x = lettersObject.scale().y =  lettersObject.scale().z = 0.40f;
        scene.addChild(lettersObject);


        // Both panels share size, position and scale; rightPanel is turned 180° about y, so each
        // carries one photo and they face opposite ways like the two sides of a card.
        leftPanel = new Rectangle(1.3f, 1.3f);
        leftPanel.doubleSidedEnabled(true);
        leftPanel.position().x = 0.00f;
        leftPanel.position().y = 1.4f;
        leftPanel.position().z = -7f;
        leftPanel.scale().x = leftPanel.scale().y =  leftPanel.scale().z = 1.5f;

        rightPanel = new Rectangle(1.3f, 1.3f);
        rightPanel.doubleSidedEnabled(true);
        rightPanel.position().x = 0.00f;
        rightPanel.position().y = 1.4f;
        rightPanel.position().z = -7f;
        rightPanel.scale().x = rightPanel.scale().y =  rightPanel.scale().z = 1.5f;
        rightPanel.rotation().y = 180;


        prefs = context.getSharedPreferences(
                "com.midevex.lovedoors3d", Context.MODE_PRIVATE);

        String path1 = prefs.getString("path1", "");

        // type selects the frame and letters art: 0 to 4 each name a frame, and anything else
        // (e.g. 7 or -1) gives frame06 with letters col4. With nothing saved it is 2, i.e. frame03
        // with letters col3. Letters art is shared, e.g. 3 reuses col2 like 1.
        int userSelectedStyle = prefs.getInt("type", 2);

        Bitmap front1raw, letters1raw;


        if(userSelectedStyle==0)
        {
            front1raw =BitmapUtils.makeBitmapFromResourceId(context,R.drawable.frame01);
            letters1raw =BitmapUtils.makeBitmapFromResourceId(context, R.drawable.concept_letters_col1_512);

        }

        else if(userSelectedStyle ==1)
        {
            front1raw =BitmapUtils.makeBitmapFromResourceId(context,R.drawable.frame02);
            letters1raw =BitmapUtils.makeBitmapFromResourceId(context, R.drawable.concept_letters_col2_512);

        }

        else
        if(userSelectedStyle ==2)
        {
            front1raw =BitmapUtils.makeBitmapFromResourceId(context,R.drawable.frame03);
            letters1raw =BitmapUtils.makeBitmapFromResourceId(context, R.drawable.concept_letters_col3_512);

        }
        else
        if(userSelectedStyle ==3)
        {
            front1raw =BitmapUtils.makeBitmapFromResourceId(context,R.drawable.frame04);
            letters1raw =BitmapUtils.makeBitmapFromResourceId(context, R.drawable.concept_letters_col2_512);

        }
        else
        if(userSelectedStyle==4)
        {
            front1raw =BitmapUtils.makeBitmapFromResourceId(context,R.drawable.frame05);
            letters1raw =BitmapUtils.makeBitmapFromResourceId(context, R.drawable.concept_letters_col3_512);

        }
        else
        {
            front1raw =BitmapUtils.makeBitmapFromResourceId(context,R.drawable.frame06);
            letters1raw =BitmapUtils.makeBitmapFromResourceId(context, R.drawable.concept_letters_col4_512);

        }

        // Both style bitmaps are scaled to 512×512 and registered as textures b3 and g3; each
        // scaled copy is recycled right after addTextureId, so the texture manager must be done
        // with its pixels by then.
        Bitmap front1Scaled = Bitmap.createScaledBitmap(front1raw, 512, 512, true);
        appbasic.GlobalState.textureManager().addTextureId(front1Scaled, "b3");
        front1Scaled.recycle();

        texture = new TextureRef("b3");
        frontObject.textures().addReplace(texture);


        Bitmap letters1scaled = Bitmap.createScaledBitmap(letters1raw, 512, 512, true);
        appbasic.GlobalState.textureManager().addTextureId(letters1scaled, "g3");
        letters1scaled.recycle();

        texture = new TextureRef("g3");
        lettersObject.textures().addReplace(texture);


        Bitmap picRaw = BitmapUtils.makeBitmapFromResourceId(context,R.drawable.pic01);


        BitmapFactory.Options options = new BitmapFactory.Options();

        options.inPreferredConfig = Bitmap.Config.ARGB_8888;



        // An empty path1 means no photo chosen, so the bundled pic01 is used; otherwise the file
        // at that path is decoded as ARGB_8888, and pic01 stands in when it can't be read.
        if(path1.equals(""))
            picRaw = BitmapUtils.makeBitmapFromResourceId(context,R.drawable.pic01);
        else
            picRaw = BitmapFactory.decodeFile(prefs.getString("path1", ""), options);
        if(picRaw == null)
            picRaw = BitmapUtils.makeBitmapFromResourceId(context,R.drawable.pic01);

        // Every photo is forced to 480×640 portrait before the cut, so processImage always works
        // at one size; a 1920×1080 photo is squeezed to fit.
        Bitmap oldPic = Bitmap.createScaledBitmap(picRaw, 480, 640, true);

        scene.addChild(this.leftPanel);

        oldPic = processImage(oldPic);

        Bitmap oldPicScaled = Bitmap.createScaledBitmap(oldPic, 128, 128, true);

        appbasic.GlobalState.textureManager().addTextureId(oldPicScaled, "meee");
        oldPicScaled.recycle();

        this.leftPanel.textures().addById("meee");



        // The second photo goes through the same fallback, cut and scaling, ending as texture
        // meee2 on rightPanel, the side seen after half a turn.
        String path2 = prefs.getString("path2", "");


        if(path2.equals(""))
            picRaw = BitmapUtils.makeBitmapFromResourceId(context,R.drawable.pic01);
        else
            picRaw = BitmapFactory.decodeFile(path2, options);
        if(picRaw == null)
            picRaw = BitmapUtils.makeBitmapFromResourceId(context,R.drawable.pic01);

        oldPic = Bitmap.createScaledBitmap(picRaw, 480, 640, true);


        scene.addChild(this.rightPanel);

        oldPic = processImage(oldPic);

        oldPicScaled = Bitmap.createScaledBitmap(oldPic, 128, 128, true);


        appbasic.GlobalState.textureManager().addTextureId(oldPicScaled, "meee2");
        oldPicScaled.recycle();

        this.rightPanel.textures().addById("meee2");



    }


    /**
     * Cuts a heart shape out of bitmap into a new ARGB_8888 bitmap of the same size, with
     * everything outside left transparent; the input is only read. The clamped BitmapShader keeps
     * each pixel inside the shape at its own position.
     */
    public Bitmap processImage(Bitmap bitmap)
    {
        Bitmap overlay = Bitmap.createBitmap(
                bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);

        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

        Canvas canvas = new Canvas(overlay);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setShader(shader);

        float picWidth = bitmap.getWidth();
        float picHeight = bitmap.getHeight();

        Path path = new Path();
        Matrix matrix = new Matrix();

        Region region = new Region();

        // Upright oval inset by an eighth of the width on each side: for 480×640 it spans x 60 to
        // 420 at full height.
        RectF rect = new RectF(picWidth/8, 0, picWidth-(picWidth/8), picHeight);



        //Path.Direction.CW =Setzt fest, ob die beiden Kreise durchlaufen links oder rechts.

        path.addOval(rect, Path.Direction.CW);




        // The oval is tilted 30° about the centre and only its part right of the centre line is
        // kept; the -30° copy below keeps the left part. The two lobes meet on the centre line
        // with tops apart and bottoms joined, giving the heart.
        matrix.postRotate(30, picWidth / 2, picHeight/2);
        path.transform(matrix, path);


        //Take right half
        region.setPath(path, new Region((int)picWidth/2, 0, (int)picWidth, (int)picHeight));


        canvas.drawPath(region.getBoundaryPath(), paint);



        // Both path and matrix are reset so the second oval starts upright instead of stacking the
        // -30° turn on the first rotation.
        matrix.reset();
        path.reset();

        path.addOval(rect, Path.Direction.CW);

        matrix.postRotate(-30, picWidth/2,  picHeight/2 );
        path.transform(matrix, path);


        //Take left half
        region.setPath(path, new Region(0, 0, (int)picWidth/2,  (int)picHeight));

        canvas.drawPath(region.getBoundaryPath(), paint);






        return overlay;

    }

    /**
     * Mode checked by updateScene: 1111 is the steady idle spin, 2 an extra turn after a right
     * swipe, 1 an extra turn after a left swipe.
     */
    int rotationMode = 1111;
    /**
     * These statics are written by the wallpaper engine's touch handling and read on each update;
     * isTouchActive spans press to release, and the swipe flags follow each move's direction.
     */
    public static boolean swipeLeft =false;
    public static boolean swipeRight =false;
    public static boolean unusedFlagM =false;
    public static boolean unusedFlagN =false;

    public static boolean isTouchActive =false;
    /**
     * Letters angle at the last swipe call; modes 1 and 2 run until the angle is a full 360° past
     * it.
     */
    float rotationTarget;



    @Override
    public void updateScene() {

        if(!isTouchActive)
        {
            if (rotationMode == 1111)
            {
                // Idle speed is the saved "left" value, 0.3 by default and set to -0.3 or 0.3 by
                // the last swipe, so the spin keeps the last swipe's direction, also across
                // restarts.
                lettersObject.rotation().y += prefs.getFloat("left", 0.3f);
                leftPanel.rotation().y += prefs.getFloat("left", 0.3f);
                rightPanel.rotation().y += prefs.getFloat("left", 0.3f);


            }

            if (rotationMode == 2) {
                // Adds 3.7° per call until the letters pass target + 360; e.g. from a target of
                // 10°, 98 calls reach 372.6° and the next call returns to idle. The letters angle
                // is never wrapped, so this comparison stays continuous.
                if ((rotationTarget + 360) > lettersObject.rotation().y) {
                    lettersObject.rotation().y += 3.7f;
                    leftPanel.rotation().y += 3.7f;
                    rightPanel.rotation().y += 3.7f;

                } else
                    rotationMode = 1111;
            }

            if (rotationMode == 1) {
                if ((rotationTarget - 360) < lettersObject.rotation().y) {
                    lettersObject.rotation().y -= 3.7f;
                    leftPanel.rotation().y -= 3.7f;
                    rightPanel.rotation().y -= 3.7f;
                } else
                    rotationMode = 1111;
            }
        }

        // show only the panel that faces the camera
        if(leftPanel.rotation().y >0)
        {
            // Between 90° and 270° leftPanel is turned away, so rightPanel, set 180° from it, is
            // shown instead; e.g. 180° shows rightPanel and 300° shows leftPanel.
            if(leftPanel.rotation().y >=90 && leftPanel.rotation().y <=270)
            {
                leftPanel.isVisible(false);
                rightPanel.isVisible(true);

            }
            else if(leftPanel.rotation().y <90 || leftPanel.rotation().y >270)
            {
                leftPanel.isVisible(true);
                rightPanel.isVisible(false);
            }


            // Only leftPanel's angle is wrapped; rightPanel and the letters keep accumulating, and
            // visibility is decided from leftPanel alone.
            if (leftPanel.rotation().y >= 360) {
                leftPanel.rotation().y = leftPanel.rotation().y - 360;
            }
        }

        // The negative range mirrors the positive one, e.g. -200° shows rightPanel; at exactly 0
        // neither block runs and the last visibility stays.
        if(leftPanel.rotation().y <0)
        {
            if(leftPanel.rotation().y <=-90 && leftPanel.rotation().y >=-270)
            {
                leftPanel.isVisible(false);
                rightPanel.isVisible(true);

            }
            else if(leftPanel.rotation().y >-90 || leftPanel.rotation().y <-270)
            {
                leftPanel.isVisible(true);
                rightPanel.isVisible(false);
            }

            if (leftPanel.rotation().y <= -360) {
                leftPanel.rotation().y = leftPanel.rotation().y + 360;
            }
        }

        if(isTouchActive)
        {
            // While the finger moves left, everything turns 2.7° per call, -0.3 is saved as the
            // idle speed, and mode 1 is armed with the current angle. After release, the letters
            // and panels make one more full turn left before idling.
            if (swipeLeft) {
                lettersObject.rotation().y -= 2.7f;
                leftPanel.rotation().y -= 2.7f;
                rightPanel.rotation().y -= 2.7f;

                SharedPreferences.Editor editor = prefs.edit();
                editor.putFloat("left", -0.3f);
                editor.commit();
                rotationMode = 1;
                rotationTarget = lettersObject.rotation().y;


            }



            if (swipeRight) {
                lettersObject.rotation().y += 2.7f;
                leftPanel.rotation().y += 2.7f;
                rightPanel.rotation().y += 2.7f;

                SharedPreferences.Editor editor = prefs.edit();
                editor.putFloat("left", 0.3f);
                editor.commit();

                rotationMode = 2;
                rotationTarget = lettersObject.rotation().y;
            }

        }
    }
}
