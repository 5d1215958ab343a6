package com.dorbeza.partpay.util.other

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * A flat horizontal bar: the whole view is painted in the background colour, and the left part,
 * maximumPercentage (0 to 100) of the width, in the bar colour.
 */
class Class_Progress : View {

    private val backgroundPaint = Paint().apply { color = Color.LTGRAY }
    private val progressPaint = Paint().apply { color = Color.parseColor("#86E57F") }
    private var maximumPercentage = 0f

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    fun setProgressBackgroundColor(color: Int) {
        backgroundPaint.color = color
        invalidate()
    }

    fun setMaximumPercentage(percentage: Float) {
        maximumPercentage = percentage.coerceIn(0f, 100f)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), backgroundPaint)
        canvas.drawRect(0f, 0f, width * maximumPercentage / 100f, height.toFloat(), progressPaint)
    }
}
