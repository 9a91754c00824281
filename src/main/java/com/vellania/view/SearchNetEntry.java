/*
 * One search result: fdid, display name and iffriend flag, starting as null, null and zero.
 */
package com.vellania.view;

class SearchNetEntry
{
    final A_SearchNet_List owner;
    String fdId;
    String name;
    int friendFlag;

    SearchNetEntry(A_SearchNet_List owner)
    {
        this.owner = owner;
        fdId = null;
        name = null;
        friendFlag = 0;
    }
}
