/*
 * Builds the module's horizontal list divider in a light colour, three units thick. It goes
 * through a small fluent builder that hands its stored values to the library's own divider
 * builder.
 */
package cn.dorbetec.bgymodule.util;

import android.content.Context;

import cn.dorbetec.contactmodule.R;

import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

public class RecyclerViewUtil {

    public static HorizontalDividerItemDecoration getItemDecoration(Context context) {
        return new Builder()
                .Context(context)
                .Color(context.getResources().getColor(R.color.color_f3f6fd))
                .Size(3)
                .build();
    }

    /**
     * Each setter returns the same builder so calls can chain. A field left unset stays 0 or null
     * when build passes it on.
     */
    public static class Builder {
        private Context context;
        private int color;
        private int size;

        public Builder Context(Context context) {
            this.context = context;
            return this;
        }

        public Builder Color(int color) {
            this.color = color;
            return this;
        }

        public Builder Size(int size) {
            this.size = size;
            return this;
        }

        public HorizontalDividerItemDecoration build() {
            return new HorizontalDividerItemDecoration.Builder(context)
                    .color(color)
                    .size(size).build();
        }
    }

}
