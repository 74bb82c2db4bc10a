package com.almevel.utils;

public class FormulaImageGetter {
}
