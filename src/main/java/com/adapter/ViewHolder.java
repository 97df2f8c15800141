/*
 * Package-private holder with one TextView reference stored in its field text.
 */
package com.adapter;

import android.widget.TextView;

class ViewHolder {
    TextView text;
}
