/*
 * Adds no fields, so it deserializes only what BaseResponse declares.
 */
package com.calravex.app.vybe.model.response;

import com.calravex.app.vybe.shared.base.BaseResponse;

public class CrushResponse extends BaseResponse {
}
