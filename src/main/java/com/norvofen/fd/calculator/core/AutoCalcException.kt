package com.norvofen.fd.calculator.core

/** What keeps the calculator from a result, such as division by zero or an incomplete expression. */
class AutoCalcException(message: String) : Exception(message)
