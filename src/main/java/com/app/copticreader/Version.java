package com.app.copticreader;

// Created on startup by Globals; nothing reads it yet.
public class Version
{
}
