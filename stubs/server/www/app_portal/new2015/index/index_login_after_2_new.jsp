<!DOCTYPE html>
<html><head><meta charset="UTF-8"><title>首页</title></head>
<body><h1>首页</h1>
<a href="../query/index_1.html">查询</a> <a href="ty3g://www.portal.example/FriendMain.do?friend=true">我的好友</a>
</body></html>
