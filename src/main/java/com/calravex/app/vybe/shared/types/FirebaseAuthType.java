/*
 * Limits annotated ints to login, register or database registration steps, numbered 0 to 2;
 * lint-only enforcement.
 */
package com.calravex.app.vybe.shared.types;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef({
        FirebaseAuthType.TYPE_LOGIN,
        FirebaseAuthType.TYPE_REGISTER,
        FirebaseAuthType.TYPE_DATABASE_REGISTRATION
})

@Retention(RetentionPolicy.SOURCE)
public @interface FirebaseAuthType {
    int TYPE_LOGIN = 0;
    int TYPE_REGISTER = 1;
    int TYPE_DATABASE_REGISTRATION = 2;
}
