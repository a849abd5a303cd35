package net.jalrinor.blackberry.api.advertising.app.util;

import java.util.Vector;

/**
        List holding result objects.
**/
public final class ResultList
    extends Vector
{}
