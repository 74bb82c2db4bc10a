package com.almevel.views.canvasview;

public class SerializablePath {
}
