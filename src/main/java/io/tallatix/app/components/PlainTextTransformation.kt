/*
 * A password transformation that returns its input unchanged, so the text is shown as plain
 * characters.
 */
package io.tallatix.app.components

import android.text.method.PasswordTransformationMethod
import android.view.View

class PlainTextTransformation : PasswordTransformationMethod() {

    override fun getTransformation(source: CharSequence, view: View?): CharSequence {
        return source
    }
}
