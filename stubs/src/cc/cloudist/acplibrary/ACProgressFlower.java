// Stand-in for the ACProgress library (not served): a progress dialog that shows its text in the
// given colours; the flower's spinning is not drawn.
package cc.cloudist.acplibrary;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.TextView;

public class ACProgressFlower extends ACProgressBaseDialog {

    private ACProgressFlower(Builder builder) {
        super(builder.context);
        TextView textView = new TextView(builder.context);
        textView.setText(builder.text);
        textView.setTextSize(builder.textSize);
        textView.setTextColor(builder.themeColor);
        textView.setPadding(48, 48, 48, 48);
        ColorDrawable background = new ColorDrawable(builder.bgColor);
        background.setAlpha((int) (builder.bgAlpha * 255));
        textView.setBackground(background);
        setContentView(textView, new ViewGroup.LayoutParams(builder.isTextExpandWidth
                ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public static class Builder {
        private final Context context;
        private int themeColor;
        private String text;
        private float textSize = 14;
        private boolean isTextExpandWidth;
        private int bgColor;
        private float bgAlpha = 1f;

        public Builder(Context context) {
            this.context = context;
        }

        /** The spin direction; nothing spins in this stand-in. */
        public Builder direction(int direction) {
            return this;
        }

        public Builder themeColor(int themeColor) {
            this.themeColor = themeColor;
            return this;
        }

        public Builder text(String text) {
            this.text = text;
            return this;
        }

        public Builder textSize(int textSize) {
            this.textSize = textSize;
            return this;
        }

        public Builder isTextExpandWidth(boolean isTextExpandWidth) {
            this.isTextExpandWidth = isTextExpandWidth;
            return this;
        }

        public Builder bgColor(int bgColor) {
            this.bgColor = bgColor;
            return this;
        }

        public Builder bgAlpha(float bgAlpha) {
            this.bgAlpha = bgAlpha;
            return this;
        }

        public ACProgressFlower build() {
            return new ACProgressFlower(this);
        }
    }
}
