/*
 * Runs a slider puzzle check against the app server. show opens the dialog, and load fetches a
 * background and a piece as Base64 images, stores the reply in data and enables the slider. Moving
 * the slider shifts the piece, and releasing it calls check with the slider position. check sends
 * the position, encrypted with data's secret key, together with data's token. On a pass the dialog
 * closes and the listener gets a verification string; on a fail a new puzzle is loaded.
 */
package com.pelverio.gk.captcha;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.pelverio.gk.R;
import com.pelverio.gk.app.AppService;
import com.pelverio.gk.captcha.model.CaptchaCheckResult;
import com.pelverio.gk.captcha.model.CaptchaData;
import com.pelverio.gk.captcha.model.CaptchaResponse;
import com.pelverio.gk.captcha.model.CaptchaTypeRequest;
import com.pelverio.gk.captcha.model.CaptchaVerifyRequest;

import java.nio.charset.StandardCharsets;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import cn.talravia.kit.http.HttpCallback;
import cn.talravia.kit.http.HttpClient;

/**
 * 滑块拼图验证：拼图从应用服务器取，拖动滑块把缺块拼上，松手后由服务器核对位置；通过后把凭证交给调用方
 */
public class BlockPuzzleDialog extends Dialog {
    /**
     * Receives the encrypted token and point string built in check, and is called only after the
     * server reports a pass.
     */
    public interface OnResultListener {
        void onResult(String captchaVerification);
    }

    private static final String TYPE = "blockPuzzle";
    private static final Gson gson = new Gson();

    private final ImageView pieceView;
    private final ImageView backgroundView;
    private final SeekBar slider;
    private final TextView tipView;
    private OnResultListener listener;
    /** 当前的拼图 */
    CaptchaData data;

    public BlockPuzzleDialog(Context context) {
        super(context, R.style.BottomDialog);
        setContentView(R.layout.dialog_block_puzzle);
        backgroundView = findViewById(R.id.iv_puzzle_background);
        pieceView = findViewById(R.id.iv_puzzle_piece);
        slider = findViewById(R.id.sb_puzzle);
        tipView = findViewById(R.id.tv_puzzle_tip);
        slider.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The slider range is in bitmap pixels, but the view may be drawn larger or
                // smaller, so the position is multiplied by view width over image width. For
                // example, a 310 px image shown 620 px wide moves the piece 2 px per step. Before
                // layout or without an image, a scale of 1 is used.
                float scale = backgroundView.getWidth() == 0 || backgroundView.getDrawable() == null ? 1
                        : (float) backgroundView.getWidth() / backgroundView.getDrawable().getIntrinsicWidth();
                pieceView.setTranslationX(progress * scale);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Only releasing the slider triggers a check, so each drag sends one request.
                check(seekBar.getProgress());
            }
        });
    }

    public BlockPuzzleDialog setOnResultListener(OnResultListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Same as setOnResultListener, but without chaining.
     */
    public void setOnVerifiedListener(OnResultListener listener) {
        setOnResultListener(listener);
    }

    @Override
    public void show() {
        super.show();
        // Every show fetches a fresh puzzle after the dialog itself appears.
        load();
    }

    private void load() {
        // Clears the old puzzle and disables the slider until the new one arrives.
        data = null;
        tipView.setText("拖动滑块，完成拼图");
        slider.setEnabled(false);
        CaptchaTypeRequest request = new CaptchaTypeRequest();
        request.setCaptchaType(TYPE);
        // The request object is converted to a Map through Gson before it is posted.
        HttpClient.postJson(AppService.APP_SERVER_ADDRESS + "/captcha/get", map(request), new HttpCallback<CaptchaResponse<CaptchaData>>() {
            @Override
            public void onUiSuccess(CaptchaResponse<CaptchaData> answer) {
                data = answer.getRepData();
                if (data == null) {
                    tipView.setText("拼图加载失败");
                    return;
                }
                Bitmap background = image(data.getOriginalImageBase64());
                Bitmap piece = image(data.getJigsawImageBase64());
                backgroundView.setImageBitmap(background);
                pieceView.setImageBitmap(piece);
                // Max is background width minus piece width, so the piece can travel only up to
                // the right edge; for example, 310 and 47 give a range of 0 to 263.
                slider.setMax(background.getWidth() - piece.getWidth());
                slider.setProgress(0);
                slider.setEnabled(true);
            }

            @Override
            public void onUiFailure(int code, String msg) {
                tipView.setText("拼图加载失败：" + msg);
            }
        });
    }

    private void check(int x) {
        // The point is sent as JSON text; only x comes from the slider, and y is a fixed value.
        String pointJson = "{\"x\":" + x + ",\"y\":5}";
        String key = data.getSecretKey();
        CaptchaVerifyRequest request = new CaptchaVerifyRequest();
        request.setCaptchaType(TYPE);
        request.setToken(data.getToken());
        request.setPointJson(encrypt(pointJson, key));
        // Token and key are captured now, because a failed check calls load, which replaces data.
        String token = data.getToken();
        HttpClient.postJson(AppService.APP_SERVER_ADDRESS + "/captcha/check", map(request), new HttpCallback<CaptchaResponse<CaptchaCheckResult>>() {
            @Override
            public void onUiSuccess(CaptchaResponse<CaptchaCheckResult> answer) {
                if (answer.getRepData() != null && answer.getRepData().getResult()) {
                    dismiss();
                    if (listener != null) {
                        // The caller gets the token, the --- separator and the same point JSON,
                        // all encrypted with the same key.
                        listener.onResult(encrypt(token + "---" + pointJson, key));
                    }
                } else {
                    // A rejected position loads a new puzzle. The tip set next replaces the one
                    // load has just set.
                    load();
                    tipView.setText("验证失败，请重试");
                }
            }

            @Override
            public void onUiFailure(int code, String msg) {
                // A request failure keeps the current puzzle and the enabled slider, so the user
                // can try again.
                tipView.setText("验证失败：" + msg);
            }
        });
    }

    /**
     * Round-trips an object through Gson JSON to get a Map of its fields. Gson turns numbers held
     * as Object values into Double.
     */
    private static Map<String, Object> map(Object request) {
        return gson.fromJson(gson.toJson(request), new com.google.gson.reflect.TypeToken<Map<String, Object>>() {
        }.getType());
    }

    private static Bitmap image(String base64) {
        // Base64.DEFAULT also accepts strings that contain line breaks.
        byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /** 协议规定的加密：有密钥时 AES/ECB/PKCS5Padding，再 Base64；没有密钥时原样 */
    private static String encrypt(String text, String key) {
        if (key == null || key.isEmpty()) {
            return text;
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            // The key's UTF-8 bytes are used directly as the AES key, so they must be 16, 24 or 32
            // bytes long. Any other length makes init fail, and the method then throws
            // IllegalStateException.
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
            // NO_WRAP keeps the Base64 output on a single line for the JSON body.
            return Base64.encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
