/*
 * Limits annotated ints to the sign-in provider used, numbered 0 to 2; checked by lint, discarded
 * after compilation.
 */
package com.calravex.app.vybe.shared.types;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef({
        AuthenticationType.TYPE_FACEBOOK,
        AuthenticationType.TYPE_GOOGLE,
        AuthenticationType.TYPE_TRUECALLER
})
@Retention(RetentionPolicy.SOURCE)
public @interface AuthenticationType {
    int TYPE_FACEBOOK = 0;
    int TYPE_GOOGLE = 1;
    int TYPE_TRUECALLER = 2;
}
