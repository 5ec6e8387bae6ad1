/*
 * Lets the user draw a doodle with a title and save it as an image. initComponent builds the
 * DrawingFactory and puts the pen drawing on the canvas, and checking a radio button swaps in the
 * pen or the rubbe drawing. save checks the title and then the canvas, shows a message for the
 * first check that fails, and writes the image only when all checks pass. getContent hands the
 * title text to the caller.
 */
package syvatix.com.syvatix_android.fragment.vent;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;

import butterknife.InjectView;

import com.zenlelin.library.util.CheckUtil;
import com.zenlelin.library.util.SdCardUtil;

import syvatix.com.syvatix_android.R;
import syvatix.com.syvatix_android.base.BaseFragment;
import syvatix.com.syvatix_android.view.pain.Brush;
import syvatix.com.syvatix_android.view.pain.Drawing;
import syvatix.com.syvatix_android.view.pain.DrawingFactory;
import syvatix.com.syvatix_android.view.pain.PaintCanvas;

public class VentDoodleFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener {

    @InjectView(R.id.doodle_hint)
    EditText title;
    @InjectView(R.id.paintCanvas)
    PaintCanvas paintCanvas;
    @InjectView(R.id.tab_btn)
    RadioGroup radioGroup;

    private DrawingFactory factory;

    public VentDoodleFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = setContentView(inflater, R.layout.fragment_doodle_edit);
        return view;
    }

    @Override
    protected void receiveDataFromPreActivity() {
    }

    @Override
    protected void initComponent() {
        // The factory has to exist before setWhatToDraw runs, since every drawing switch goes
        // through it.
        factory = new DrawingFactory();
        setWhatToDraw(0);
        // The shared pen is reset and given stroke width 10 each time the view is set up, so every
        // opening starts from the same brush.
        Brush.getPen().reset();
        Brush.getPen().setStrokeWidth(10);
    }

    private void setWhatToDraw(int what) {
        Drawing drawing = factory.createDrawing(what);
        paintCanvas.setDrawing(drawing);
    }

    @Override
    protected void initListener() {
        radioGroup.setOnCheckedChangeListener(this);
    }

    @Override
    protected void initData() {
    }

    /**
     * 保存图片
     */
    public boolean save() {
        if (CheckUtil.isNull(title.getText().toString())) {
            showToast("写点什么吧");
        } else if (title.getText().toString().length() > 20) {
            showToast("涂鸦标题的字数不能超过20个字符");
        } else if (!paintCanvas.hasDrawing()) {
            showToast("请先涂鸦");
        } else {
            boolean ret = paintCanvas.saveImage(SdCardUtil.doodle);
            return ret;
        }
        // Every failed check ends here after its message, so the caller gets true only from a
        // successful saveImage.
        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public String getContent() {
        return title.getText() + "";
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.pen:
                setWhatToDraw(0);
                break;

            case R.id.rubbe:
                // The rubbe button selects drawing kind 6 from the factory, and the pen button
                // selects kind 0, the same kind initComponent starts with.
                setWhatToDraw(6);
                break;
        }
    }
}
